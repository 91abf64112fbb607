/*
 * Pig UDF that turns a nested map into a bag of rows, shaped by an XML schema read from a Hadoop
 * file system path given as the second argument. exec parses that schema once into Schema and
 * Field objects held in outputSchema. flattenMap then walks the map: values of plain schema fields
 * become single-entry id-to-string cells, nested maps and iterables are flattened recursively, and
 * sibling results are combined through crossJoin into lazy CrossJoinDataBag products. FinalDataBag
 * wraps the resulting rows and, on iteration, places each cell at its field's sequence number in a
 * fixed-width tuple. Keys that are neither schema fields nor parents of one are dropped.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.pig.EvalFunc;
import org.apache.pig.backend.executionengine.ExecException;
import org.apache.pig.data.BagFactory;
import org.apache.pig.data.DataBag;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;
import org.apache.pig.impl.util.UDFContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NMAP2BAG extends EvalFunc<DataBag> {

	private static final Logger LOG = LoggerFactory.getLogger(NMAP2BAG.class);
	private static final int NUMBER_OF_REQUIRED_ARGUMENTS = 2;
	private static final String ROOT_NAME_QUALIFIER = "";
	/**
	 * Joins qualifier segments both in keys built during traversal and in schema ids, so schema
	 * ids must use the same dotted form as the generated keys.
	 */
	private static final String NAME_QUALIFIER_SEPARATOR = ".";

	/**
	 * Loaded on the first exec call of this instance and reused for every later call;
	 * needsFlattening reads it, so it must be set before flattenMap or flattenIterable run.
	 */
	private Schema outputSchema;

	/**
	 * Outcome of needsFlattening for a qualified key: TRUE descends into the value, FALSE stores
	 * it as one string cell, IGNORE drops it.
	 */
	public static enum Flatten {
		TRUE, FALSE, IGNORE;
	}

	@Override
	public DataBag exec(Tuple input) throws IOException {
		// parse the schema at first run
		if (outputSchema == null) {
			// The argument count is checked only while no schema has been parsed, that is on the
			// first call.
			if (input.size() != NUMBER_OF_REQUIRED_ARGUMENTS) {
				String message = String
						.format("Invalid input. Expected %d arguments to UDF but got %d. Please refer to UDF document for usage.",
								NUMBER_OF_REQUIRED_ARGUMENTS, input.size());
				LOG.error(message);
				throw new RuntimeException(message);
			}
			String schemaLocation = (String) input.get(1);
			try {
				// Any parse failure, including a missing or non-numeric sequenceNumber attribute,
				// is rethrown unchecked with the schema location in its message.
				outputSchema = parseOutputSchema(schemaLocation);
			} catch (Exception e) {
				String message = String.format(
						"Failed to parse output schema [ %s ]", schemaLocation);
				LOG.error(message, e);
				throw new RuntimeException(message, e);
			}
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> map = (Map<String, Object>) input.get(0);
		// A null map yields a null bag; the schema stays loaded for later calls.
		if (map == null) {
			return null;
		}

		// normalize the map to create a data bag
		DataBag flattenedMap = flattenMap(map, ROOT_NAME_QUALIFIER);
		// Rows of key-value cells are converted into positional output tuples only when the
		// returned bag is iterated.
		return new FinalDataBag(outputSchema, flattenedMap);
	}

	private boolean isMap(Object object) {
		return object instanceof Map;
	}

	private boolean isString(Object object) {
		return object instanceof String;
	}

	private boolean isIterable(Object object) {
		return object instanceof Iterable;
	}

	/**
	 * Appends every cell of source after the cells already in target, so a joined row holds the
	 * left cells first, then the right ones.
	 */
	private void copyTuples(Tuple source, Tuple target) throws ExecException {
		for (int i = 0; i < source.size(); ++i) {
			Object val = source.get(i);
			target.append(val);
		}
	}

	/**
	 * Lazy Cartesian product of two bags: only the two inputs are stored and each combined row is
	 * built during iteration, so nested joins compose without materialising rows; e.g. 2 left rows
	 * and 3 right rows give a size of 6.
	 */
	public class CrossJoinDataBag implements DataBag {
		private static final long serialVersionUID = 8864818630009965968L;

		public class JoinedDataBagIterator implements Iterator<Tuple> {
			private DataBag left;
			private DataBag right;
			private long size;
			private long index;
			private Iterator<Tuple> leftIterator;
			private Iterator<Tuple> rightIterator;
			private Tuple leftTuple;

			public JoinedDataBagIterator(DataBag left, DataBag right) {
				this.left = left;
				this.right = right;
				// The product bounds hasNext; with 2 × 3 rows the index runs from 0 to 5.
				this.size = this.left.size() * right.size();
				this.leftIterator = this.left.iterator();
				// The first left row is fetched up front, so left must be non-empty; crossJoin
				// only builds this class when both bags have rows.
				this.leftTuple = leftIterator.next();
				this.rightIterator = right.iterator();
			}

			@Override
			public boolean hasNext() {
				if (this.index < this.size) {
					return true;
				}
				return false;
			}

			@Override
			public Tuple next() {
				if (hasNext()) {
					// When the right iterator is exhausted it is restarted and the left row
					// advances, so the right bag is walked once per left row: for L1, L2 and R1,
					// R2, R3 the order is L1R1, L1R2, L1R3, L2R1, L2R2, L2R3.
					if (!this.rightIterator.hasNext()) {
						this.rightIterator = this.right.iterator();
						this.leftTuple = this.leftIterator.next();
					}
				}
				Tuple rightTuple = this.rightIterator.next();
				Tuple joinedTuple = TupleFactory.getInstance().newTuple();
				try {
					copyTuples(this.leftTuple, joinedTuple);
					copyTuples(rightTuple, joinedTuple);
				} catch (ExecException e) {
					LOG.error("Error while doing copy", e);
					throw new RuntimeException(e);
				}
				++index;
				return joinedTuple;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();

			}
		}

		private DataBag left;
		private DataBag right;

		public CrossJoinDataBag(DataBag left, DataBag right) {
			this.left = left;
			this.right = right;
		}

		/**
		 * Spilling, memory size, serialization, clearing and staleness forward to both inputs,
		 * left first, then right.
		 */
		@Override
		public long spill() {
			long leftSpill = left.spill();
			long rightSpill = right.spill();
			return leftSpill + rightSpill;
		}

		@Override
		public long getMemorySize() {
			return left.getMemorySize() + right.getMemorySize();
		}

		@Override
		public void write(DataOutput out) throws IOException {
			left.write(out);
			right.write(out);

		}

		@Override
		public void readFields(DataInput in) throws IOException {
			left.readFields(in);
			right.readFields(in);

		}

		@Override
		public int compareTo(Object o) {
			throw new UnsupportedOperationException();
		}

		@Override
		public long size() {
			return left.size() * right.size();
		}

		@Override
		public boolean isSorted() {
			return false;
		}

		@Override
		public boolean isDistinct() {
			return false;
		}

		@Override
		public Iterator<Tuple> iterator() {
			return new JoinedDataBagIterator(left, right);
		}

		@Override
		public void add(Tuple t) {
			throw new UnsupportedOperationException();

		}

		@Override
		public void addAll(DataBag b) {
			throw new UnsupportedOperationException();

		}

		@Override
		public void clear() {
			left.clear();
			right.clear();

		}

		@Override
		public void markStale(boolean stale) {
			left.markStale(stale);
			right.markStale(stale);

		}
	}

	/**
	 * Pairs every row of one bag with every row of the other; an empty side acts as neutral and
	 * the other bag is returned unchanged, so a nested map or list yielding no rows keeps its
	 * siblings' rows.
	 */
	public DataBag crossJoin(DataBag left, DataBag right) throws ExecException {
		LOG.info(String
				.format("cross join: left databag size = %d and right databag size %d",
						left.size(), right.size()));
		if (left.size() == 0) {
			return right;
		}
		if (right.size() == 0) {
			return left;
		}
		return new CrossJoinDataBag(left, right);
	}

	/**
	 * Looks the qualified id up in the schema: intermediate parents and fields flagged
	 * flattenContents are descended into, while other schema fields are kept as strings.
	 */
	private Flatten needsFlattening(String fieldId) {
		Field field = outputSchema.getField(fieldId);
		if (field != null) {
			// flatten when requested or when output fields lie underneath
			if (field.isFlattenContents() || field.isParentOfOutputField()) {
				return Flatten.TRUE;
			}
			return Flatten.FALSE;
		}
		// An id neither in the schema nor a parent of a schema field yields IGNORE, so its whole
		// subtree is skipped.
		return Flatten.IGNORE;
	}

	/**
	 * This function traverses a nested {@link Map} and returns a flattened
	 * {@link DataBag} of {@link Tuple}s, each holding key value pairs of the
	 * map.
	 * 
	 * @param map
	 *            the map to flatten
	 * @param parent
	 *            qualifier prefixed to every key of the map
	 * @return the flattened rows
	 * @throws ExecException
	 */
	@SuppressWarnings("unchecked")
	public DataBag flattenMap(Map map, String parent) throws ExecException {
		DataBag flattenedMapTuples = BagFactory.getInstance().newDefaultBag();
		Set<String> keySet = map.keySet();
		// All string cells of this map level go into one row, which later becomes the left side of
		// the joins with nested results.
		Tuple allStringTuple = TupleFactory.getInstance().newTuple();
		// loop through 1st time and collect string entries together in one row
		for (String fieldName : keySet) {
			// add strings to allStringTuple
			Object value = map.get(fieldName);
			// A value of a plain output field is stringified, so even a nested map or list lands
			// in one cell; a null value leaves its column null.
			Flatten needsFlattening = needsFlattening(parent + fieldName);
			if (Flatten.FALSE == needsFlattening) {
				value = value == null ? null : value.toString();
			} else if (Flatten.IGNORE == needsFlattening) {
				continue;
			}
			// A TRUE entry whose value is already a string is kept as a cell too; each cell is a
			// one-entry map from the qualified id to the value, e.g. key b under parent a. gives
			// {a.b=x}.
			if (isString(value)) {
				Map keyValueHolderMap = new TreeMap();
				keyValueHolderMap.put(parent + fieldName, value);
				allStringTuple.append(keyValueHolderMap);
			}
		}
		// A level with no string cells adds no empty row, so the joins below start from the first
		// nested result instead.
		if (allStringTuple.size() != 0) {
			flattenedMapTuples.add(allStringTuple);
		}
		// now normalize maps
		for (String fieldName : keySet) {
			Object value = map.get(fieldName);
			// This second pass acts only on TRUE entries holding maps or iterables; strings were
			// placed in the first pass, and values of other types are skipped.
			Flatten needsFlattening = needsFlattening(parent + fieldName);
			if (Flatten.FALSE == needsFlattening
					|| Flatten.IGNORE == needsFlattening) {
				continue;
			}
			if (isString(value)) {
				continue;
			}
			if (isMap(value)) {
				// Child keys are qualified with this key and the separator, e.g. key b at the root
				// makes its children's ids start with b.
				DataBag flattenedChildrenDataBag = flattenMap((Map) value,
						(parent + fieldName + NAME_QUALIFIER_SEPARATOR));
				// While no rows exist, the child rows are taken as they are; otherwise every
				// existing row is paired with every child row. A CrossJoinDataBag only arises from
				// two non-empty bags, so its size is nonzero and the addAll branch, which that
				// class rejects, is not reached for it.
				if (flattenedMapTuples.size() == 0) {
					flattenedMapTuples.addAll(flattenedChildrenDataBag);
				} else {
					flattenedMapTuples = crossJoin(flattenedMapTuples,
							flattenedChildrenDataBag);
				}
			} else if (isIterable(value)) {
				Iterable itr = (Iterable) value;
				// The key is passed without a trailing separator: flattenIterable appends it for
				// map elements, and string elements use the key itself as their id.
				DataBag flattenedIterableDataBag = flattenIterable(itr, parent
						+ fieldName);
				if (flattenedMapTuples.size() == 0) {
					flattenedMapTuples.addAll(flattenedIterableDataBag);
				} else {
					flattenedMapTuples = crossJoin(flattenedMapTuples,
							flattenedIterableDataBag);
				}
			}
		}
		return flattenedMapTuples;
	}

	/**
	 * Unlike flattenMap, the rows from the elements are unioned rather than cross joined, so a
	 * list of two maps yielding one row each gives two rows. Nested iterables and tuples keep the
	 * same parent, which treats a list of lists as one flat list, and elements of any other type
	 * are skipped.
	 */
	public DataBag flattenIterable(Iterable iterable, String parent)
			throws ExecException {
		DataBag flattenedIterableDataBag = BagFactory.getInstance()
				.newDefaultBag();
		Iterator itr = iterable.iterator();
		while (itr.hasNext()) {
			Object object = itr.next();
			if (object instanceof Map) {
				DataBag flattenMapDataBag = flattenMap((Map) object, parent
						+ NAME_QUALIFIER_SEPARATOR);
				flattenedIterableDataBag.addAll(flattenMapDataBag);
			} else if (object instanceof Iterable) {
				DataBag flattenIterable = flattenIterable((Iterable) object, parent);
				flattenedIterableDataBag.addAll(flattenIterable);
			} else if (object instanceof Tuple) {
				DataBag flattenIterable = flattenIterable(
						((Tuple) object).getAll(), parent);
				flattenedIterableDataBag.addAll(flattenIterable);
			} else if (object instanceof String) {
				Tuple stringTuples = TupleFactory.getInstance().newTuple();
				// each string gets a row of its own
				Map keyValueHolderMap = new TreeMap();
				keyValueHolderMap.put(parent, object);
				stringTuples.append(keyValueHolderMap);
				flattenedIterableDataBag.add(stringTuples);
			}
		}
		return flattenedIterableDataBag;
	}

	/**
	 * Schema entry for one qualified id; output fields carry their tuple position in
	 * sequenceNumber, while intermediate parents carry -1. Ordering compares ids only.
	 */
	private class Field implements Comparable<Field> {
		private int sequenceNumber;
		private String id;
		private String type;
		private boolean flattenContents;
		private boolean isOutputField;

		public void setSequenceNumber(int sequenceNumber) {
			this.sequenceNumber = sequenceNumber;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public int compareTo(Field o) {
			return this.id.compareTo(o.id);
		}

		public boolean isFlattenContents() {
			return flattenContents;
		}

		public void setFlattenContents(boolean flattenContents) {
			this.flattenContents = flattenContents;
		}

		@Override
		public String toString() {
			return new StringBuilder("Field [sequenceNumber=")
					.append(sequenceNumber).append(", id=").append(id)
					.append(", type=").append(type)
					.append(", flattenContents=").append(flattenContents)
					.append("]").toString();
		}

		/**
		 * An intermediate field is a field that is parent of some other field.
		 * Such field only exists as entries in {@link Schema#fieldNameToFieldMap} and
		 * should not be included in results.
		 */
		public boolean isParentOfOutputField() {
			return !isOutputField;
		}

		public void setOutputField(boolean isOutputField) {
			this.isOutputField = isOutputField;
		}

	}

	/**
	 * Maps each qualified id to its Field in insertion order; size counts the output fields and
	 * fixes the width of every result tuple.
	 */
	private class Schema {
		private String id;
		private int size;
		private Map<String, Field> fieldNameToFieldMap;

		public Schema(String id) {
			this.id = id;
			fieldNameToFieldMap = new LinkedHashMap<String, Field>();
		}

		public void addField(int sequenceNumber, String id, String type,
				boolean flattenContents, boolean isOutputField) {
			Field field = new Field();
			field.setSequenceNumber(sequenceNumber);
			field.setId(id);
			field.setType(type);
			field.setFlattenContents(flattenContents);
			field.setOutputField(isOutputField);
			if (isOutputField) {
				++size;
			}
			// A repeated id replaces the earlier Field, while size has already counted each output
			// addField call; e.g. an output field a listed before a.b is replaced by the
			// intermediate a that a.b adds.
			fieldNameToFieldMap.put(id, field);
		}

		/**
		 * Unknown ids give -1, and intermediate parents also store -1, so both are left out of the
		 * result tuples.
		 */
		public int getFieldIndex(String fieldId) {
			Field field = fieldNameToFieldMap.get(fieldId);
			if (field == null) {
				return -1;
			}
			return field.sequenceNumber;
		}

		public Field getField(String fieldId) {
			return fieldNameToFieldMap.get(fieldId);
		}

		@Override
		public String toString() {
			return new StringBuilder("Schema [id=").append(id)
					.append(", fieldNameToFieldMap=").append(fieldNameToFieldMap)
					.append("]").toString();
		}

		public int getSize() {
			return size;
		}		
		
	}

	/**
	 * View over the flattened rows that delegates storage, size and serialization to the wrapped
	 * bag and only reshapes rows while iterating, so tuples added through it reach the wrapped bag
	 * unconverted.
	 */
	public class FinalDataBag implements DataBag {
		private static final long serialVersionUID = 8474249245567990028L;

		public class FinalDataBagIterator implements Iterator<Tuple> {
			private final Logger LOG = LoggerFactory
					.getLogger(FinalDataBagIterator.class);
			private DataBag dataBag;
			private Iterator<Tuple> dataBagIterator;
			private Schema outputSchema;

			public FinalDataBagIterator(Schema outputSchema, DataBag dataBag) {
				LOG.info(String.format("final data bag size is %d",
						dataBag.size()));
				this.outputSchema = outputSchema;
				this.dataBag = dataBag;
				this.dataBagIterator = this.dataBag.iterator();
			}

			@Override
			public boolean hasNext() {
				return dataBagIterator.hasNext();
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Tuple next() {
				Tuple actualTuple = dataBagIterator.next();
				// Starts from a tuple of getSize() nulls, so fields missing from a row stay null;
				// sequence numbers must lie between 0 and getSize()-1 to fit. E.g. row
				// [{a=1},{b.c=x}] with a at 0 and b.c at 1 becomes (1, x).
				Tuple tuple = TupleFactory.getInstance().newTuple(
						outputSchema.getSize());
				int size = actualTuple.size();
				try {
					for (int i = 0; i < size; ++i) {
						// Each cell is a one-entry map built by flattenMap or flattenIterable, so
						// its sole key is the qualified id and its sole value is the string.
						Map keyValueHolder = (Map) actualTuple.get(i);
						String fieldId = (String) keyValueHolder.keySet()
								.iterator().next();
						int fieldIndex = outputSchema.getFieldIndex(fieldId);
						if (fieldIndex != -1) {
							String fieldValue = (String) keyValueHolder
									.values().iterator().next();
							tuple.set(fieldIndex, fieldValue);
						}
					}
					return tuple;
				} catch (ExecException e) {
					LOG.error(
							"Error while accessing next tuple from final data bag",
							e);
					throw new RuntimeException(e);
				}

			}

			@Override
			public void remove() {
				dataBagIterator.remove();

			}
		}

		private DataBag dataBag;
		private Schema outputSchema;

		public FinalDataBag(Schema outputSchema, DataBag dataBag) {
			this.outputSchema = outputSchema;
			this.dataBag = dataBag;
		}

		@Override
		public long spill() {

			return dataBag.spill();
		}

		@Override
		public long getMemorySize() {

			return dataBag.getMemorySize();
		}

		@Override
		public void write(DataOutput out) throws IOException {
			dataBag.write(out);

		}

		@Override
		public void readFields(DataInput in) throws IOException {
			dataBag.readFields(in);

		}

		@Override
		public int compareTo(Object o) {
			return dataBag.compareTo(o);
		}

		@Override
		public long size() {
			return dataBag.size();
		}

		@Override
		public boolean isSorted() {
			return dataBag.isSorted();
		}

		@Override
		public boolean isDistinct() {
			return dataBag.isDistinct();
		}

		@Override
		public Iterator<Tuple> iterator() {
			return new FinalDataBagIterator(outputSchema, dataBag);
		}

		@Override
		public void add(Tuple t) {
			dataBag.add(t);
		}

		@Override
		public void addAll(DataBag databag) {
			dataBag.addAll(databag);
		}

		@Override
		public void clear() {
			dataBag.clear();
		}

		@Override
		public void markStale(boolean stale) {
			dataBag.markStale(stale);
		}

	}

	/**
	 * Reads the schema document through the file system of the job configuration: the root
	 * element's id names the schema, and each field element supplies sequenceNumber, id, type and
	 * flattenContents attributes.
	 */
	private Schema parseOutputSchema(String schemaLocation) throws Exception {
		Schema outputSchema = null;

		FSDataInputStream inputStream = null;
		try {
			inputStream = FileSystem.get(
					UDFContext.getUDFContext().getJobConf()).open(
					new Path(schemaLocation));

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keep external entities and DTDs out of the schema document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(inputStream);
			Element documentElement = document.getDocumentElement();
			outputSchema = new Schema(documentElement.getAttribute("id"));

			// Field elements are matched at any depth below the root, in document order.
			NodeList fieldNodeList = documentElement
					.getElementsByTagName("field");
			int size = fieldNodeList.getLength();
			for (int i = 0; i < size; i++) {
				Node node = fieldNodeList.item(i);
				if (node instanceof Element) {
					Element fieldElement = (Element) node;
					int sequenceNumber = Integer.parseInt(fieldElement
							.getAttribute("sequenceNumber"));
					String id = fieldElement.getAttribute("id");
					String type = fieldElement.getAttribute("type");
					// Only the value true, ignoring case, sets the flag; a missing attribute gives
					// false.
					boolean flattenContents = Boolean.valueOf(fieldElement
							.getAttribute("flattenContents")).booleanValue();
					outputSchema.addField(sequenceNumber, id, type,
							flattenContents, true);
					// add intermediate fields: every field identifiers parent
					// will be added as an intermediate field
					String[] qualifiers = id.split(Pattern
							.quote(NAME_QUALIFIER_SEPARATOR));
					if (qualifiers.length != 1) {
						String tempQualifier = ROOT_NAME_QUALIFIER;
						// loop until the second last qualifier
						for (int j = 0; j < qualifiers.length - 1; ++j) {
							// Builds each proper prefix in turn, e.g. a.b.c adds the intermediates
							// a and a.b; the first segment is taken bare and later ones are joined
							// with the separator.
							tempQualifier = (ROOT_NAME_QUALIFIER
									.equals(tempQualifier)) ? qualifiers[j]
									: tempQualifier + NAME_QUALIFIER_SEPARATOR
											+ qualifiers[j];
							outputSchema.addField(-1, tempQualifier, null,
									false, false);
						}
					}

				}
			}
			return outputSchema;
		} finally {
			// A failure while closing is only logged, so it neither hides an exception from
			// parsing nor fails a parse that succeeded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					String message = String
							.format("Error while closing input stream to schema location [ %s ]",
									schemaLocation);
					LOG.error(message, e);
				}
			}
		}
	}
}
