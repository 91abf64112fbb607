/*
 * Turns a COBOL copybook held on a Hadoop file system into a CopyBook of typed field descriptions.
 * findCopyBook opens the file with the file system named by the configuration set in initialize,
 * so initialize must run first. parse drives the whole pipeline: formatCopyBook checks and
 * re-indents the trimmed lines, preProcess cuts each line to the configured column window,
 * cb2xml's SableCC parser and CopyBookAnalyzer build an XML document, and the item elements of the
 * single top-level record are turned into sorted CopyBookItem objects. Every failure after the
 * file is opened surfaces as a RuntimeException.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cbl2xml;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBook;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookItem;
import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProvider;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.sf.cb2xml.CopyBookAnalyzer;
import net.sf.cb2xml.sablecc.lexer.Lexer;
import net.sf.cb2xml.sablecc.node.Start;
import net.sf.cb2xml.sablecc.parser.Parser;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p/>
 * An implementation of {@link CopyBookProvider} which depends on <a
 * href="http://sourceforge.net/projects/cb2xml/">cb2xml</a> library for
 * copybook manipulation.
 * <p/>
 */
public class Cobol2XMLCopyBookProvider implements CopyBookProvider {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(Cobol2XMLCopyBookProvider.class);

	/**
	 * Set only by initialize; findCopyBook uses it to pick the file system, so initialize must be
	 * called before findCopyBook.
	 */
	private Configuration configuration;

	/**
	 * The list holds every nested item under the record in document order, and is then sorted by
	 * CopyBookItem's own ordering. A missing or blank numeric attribute becomes -1 (scale becomes
	 * 0) and a missing boolean becomes false. Missing text attributes come back as empty strings,
	 * which is what DOM getAttribute returns.
	 */
	private List<CopyBookItem> convertToCopyBookItemsList(NodeList items) {
		int length = items.getLength();
		List<CopyBookItem> copyBookItemsList = new ArrayList<CopyBookItem>();
		for (int i = 0; i < length; i++) {
			Element itemElement = (Element) items.item(i);
			CopyBookItem copyBookItem = new CopyBookItem();
			copyBookItem.setDisplayLength(getIntAttributeValue(itemElement,
					"display-length", -1));
			copyBookItem.setLevel(getIntAttributeValue(itemElement, "level", -1));
			copyBookItem.setName(itemElement.getAttribute("name"));
			copyBookItem.setPicture(itemElement.getAttribute("picture"));
			copyBookItem.setPosition(getIntAttributeValue(itemElement,
					"position", -1));
			copyBookItem.setStorageLength(getIntAttributeValue(itemElement,
					"storage-length", -1));
			copyBookItem.setNumeric(getBooleanAttributeValue(itemElement,
					"numeric", false));
			copyBookItem.setScale(getIntAttributeValue(itemElement, "scale", 0));
			copyBookItem.setSigned(getBooleanAttributeValue(itemElement,
					"signed", false));
			copyBookItem.setUsage(itemElement.getAttribute("usage"));
			copyBookItemsList.add(copyBookItem);
		}
		Collections.sort(copyBookItemsList);
		return copyBookItemsList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProvider
	 * #findCopyBook(org.apache.hadoop.fs.Path)
	 */
	@Override
	public CopyBook findCopyBook(Path path) {
		Validate.notNull(path,
				"input ebcidic file copybook path must not be null");

		LOGGER.info("loading & parsing copybook from path [ {} ]", path);

		FSDataInputStream inputStream = null;
		try {
			FileSystem fileSystem = FileSystem.get(configuration);
			inputStream = fileSystem.open(path);

			// The file name without its directory becomes both the cb2xml document name and the
			// CopyBook name.
			CopyBook copyBook = parse(path.getName(), inputStream);
			return copyBook;
		} catch (IOException e) {
			// Failures to get the file system or open the file are rethrown unchecked, and the
			// finally block still closes the stream if it was opened.
			throw new RuntimeException("Failed to read the copybook file "
					+ path.toString(), e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOGGER.error("failed to close the input stream for copybook "
							+ path.toString());
				}
			}
		}
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so a non-blank value
	 * such as "yes" gives false, not the default.
	 */
	private boolean getBooleanAttributeValue(Element element, String attrName,
			boolean defaultValue) {
		if (element.hasAttribute(attrName)) {
			String attrValue = element.getAttribute(attrName).trim();
			if (!StringUtils.isBlank(attrValue)) {
				return Boolean.parseBoolean(attrValue);
			}
		}
		return defaultValue;
	}

	/**
	 * Only direct children are examined, unlike getElementsByTagName, which also walks
	 * descendants.
	 */
	private List<Element> getChildElementsWithTagName(Element element,
			String tagName) {
		NodeList childNodes = element.getChildNodes();
		int length = childNodes.getLength();
		List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < length; i++) {
			Node node = childNodes.item(i);
			if (node instanceof Element && node.getNodeName().equals(tagName)) {
				elements.add((Element) node);
			}
		}
		return elements;
	}

	/**
	 * Non-integer text such as "12a" makes Integer.parseInt throw NumberFormatException, which
	 * parse catches and rethrows as a RuntimeException.
	 */
	private int getIntAttributeValue(Element element, String attrName,
			int defaultValue) {
		if (element.hasAttribute(attrName)) {
			String attrValue = element.getAttribute(attrName).trim();
			if (!StringUtils.isBlank(attrValue)) {
				return Integer.parseInt(attrValue);
			}
		}
		return defaultValue;
	}

	/**
	 * The document element must have exactly one direct item child, the record. Its storage-length
	 * is the record length, and its items are all the descendant item elements, which do not
	 * include the record element itself.
	 */
	private ResultPair getStorageLengthAndItems(Document document) {
		Element documentElement = document.getDocumentElement();
		List<Element> childElementsWithTagName = getChildElementsWithTagName(
				documentElement, "item");
		Validate.isTrue(childElementsWithTagName.size() == 1,
				"copy book must have exactly one item as immediate child");

		Element itemElement = childElementsWithTagName.iterator().next();
		ResultPair resultPair = new ResultPair();
		// Unlike the other attributes, storage-length has no default here, so a missing value
		// parses an empty string and throws.
		resultPair.storageLength = Integer.parseInt(itemElement.getAttribute(
				"storage-length").trim());
		resultPair.items = itemElement.getElementsByTagName("item");

		return resultPair;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk.CopyBookProvider
	 * #initialize(org.apache.hadoop.conf.Configuration)
	 */
	@Override
	public void initialize(Configuration configuration) {
		this.configuration = configuration;
	}

	private CopyBook parse(String cpybkFileName, InputStream inputStream) {

		try {
			// preprocess the copybook file to get rid of the columns that aren't
			// required
			String preProcessed = preProcess(inputStream);
			// Use this preprocessed contents of the copybook, instantiate a
			// parser.
			final StringReader sr = new StringReader(preProcessed);
			// The SableCC lexer reads through a PushbackReader, and 1000 is the size of that
			// reader's pushback buffer in characters.
			PushbackReader pbr = new PushbackReader(sr, 1000);
			Parser parser = new Parser(new Lexer(pbr));
			Start ast = parser.parse();
			CopyBookAnalyzer copyBookAnalyzer = new CopyBookAnalyzer(
					cpybkFileName, parser);
			// apply the transformation to AST, to convert it into an XML based
			// document.
			ast.apply(copyBookAnalyzer);
			Document document = copyBookAnalyzer.getDocument();

			ResultPair storageLengthAndItems = getStorageLengthAndItems(document);

			List<CopyBookItem> copyBookItems = convertToCopyBookItemsList(storageLengthAndItems.items);

			return new CopyBook(cpybkFileName,
					storageLengthAndItems.storageLength, copyBookItems);
		} catch (Exception e) {
			LOGGER.error("Failed to parse the copybook " + cpybkFileName, e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Preprocess the copy book file by removing the columns that aren't
	 * required for processing.
	 */
	private String preProcess(InputStream inputStream) {
		// These are zero-based indexes: with the defaults, each line keeps characters from index 6
		// up to, but not including, index 72.
		final int START_COLUMN_DFLT = 6;
		final int END_COLUMN_DFLT = 72;
		int columnStart = START_COLUMN_DFLT;
		int columnEnd = END_COLUMN_DFLT;
		try {
			// The file is looked up relative to the process's working directory, and when it is
			// absent the IOException branch keeps the defaults.
			FileInputStream propsStream = new FileInputStream(
					"cb2xml.properties");
			Properties props = new Properties();
			props.load(propsStream);
			propsStream.close();
			String columnStartProperty = props.getProperty("column.start");
			String columnEndProperty = props.getProperty("column.end");
			if (columnStartProperty != null) {
				columnStart = Integer.parseInt(columnStartProperty.trim());
			}

			if (columnEndProperty != null) {
				columnEnd = Integer.parseInt(columnEndProperty.trim());
			}
		} catch (IOException e) {
			// Ignore. For any problems, using default values for start and end
			// columns.
			LOGGER
					.warn("Problem while reading cb2xml.properties file. switching to default start column ="
							+ columnStart + " end column = " + columnEnd);
		} catch (NumberFormatException e) {
			// Ignore. For any problems, using default values for start and end
			// columns.
			LOGGER
					.warn("Incorrect value format int cb2xml.properties file. value for start column & "
							+ "end column must be valid integer. switching to default start column ="
							+ columnStart + " end column = " + columnEnd);
			// Both values are reset because column.start may already have been applied before
			// column.end failed to parse.
			columnStart = START_COLUMN_DFLT;
			columnEnd = END_COLUMN_DFLT;
		}

		BufferedReader buffer = null;
		StringBuffer sb = new StringBuffer();
		String s = null;

		try {

			// With the defaults, a formatted line of ten spaces plus "05 F PIC X." is 21
			// characters long. Index 6 is a space, and because 21 < 72 the output is substring(6):
			// four spaces and then the field text.
			buffer = new BufferedReader(new StringReader(
					formatCopyBook(inputStream)));
			while ((s = buffer.readLine()) != null) {
				// Lines no longer than columnStart contribute only the newline, so the output
				// keeps the same line count as the input.
				if (s.length() > columnStart) {
					int thisColumnStart = columnStart;
					// When the character at columnStart is '/', a '*' is written in its place and
					// copying starts one character later.
					if (s.charAt(columnStart) == '/') {
						sb.append('*');
						thisColumnStart++;
					}
					if (s.length() < columnEnd) {
						sb.append(s.substring(thisColumnStart));
					} else {
						sb.append(s.substring(thisColumnStart, columnEnd));
					}
				}
				sb.append("\n");
			}
		} catch (Exception e) {
			LOGGER.warn("Exception while preprocessing copy book file", e);
			throw new RuntimeException(e);
		} finally {
			// This method closes the caller's stream itself once formatting has read it, whether
			// or not preprocessing succeeded.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Indents the trimmed copybook lines into the column layout expected by
	 * cb2xml, rejecting REDEFINES, OCCURS and nested hierarchies.
	 */
	public String formatCopyBook(InputStream inputStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inputStream));
		String line = reader.readLine();
		StringBuilder builder = new StringBuilder();
		boolean _01Found = false;
		String otherNumber = null;
		while (line != null) {
			line = line.trim();
			if (line.indexOf("REDEFINE") != -1) {
				throw new RuntimeException(
						"Copybook contains unsupported keywork REDEFINE at line "
								+ line);
			}
			if (line.indexOf("OCCURS") != -1) {
				throw new RuntimeException(
						"Copybook contains unsupported keywork OCCURS at line. Please convert into flat format."
								+ line);
			}
			if (line.startsWith("01")) {
				if (_01Found) {
					throw new RuntimeException(
							"Duplicate entry found with 01 as number");
				}
				builder.append("      ").append(line).append("\n");
				_01Found = true;
			} else {
				// Every non-01 line starting with '0' must share the first level seen: "05"
				// followed by "10" throws. Lines not starting with '0', such as blank lines, are
				// not checked.
				if (line.startsWith("0")) {
					String tempOtherNumber = line.substring(0, 2);
					if (otherNumber == null) {
						otherNumber = tempOtherNumber;
					} else {
						if (!otherNumber.equals(tempOtherNumber)) {
							throw new RuntimeException(
									"Copybook contains hierarchy which is not supported. Please convert it into flat format."
											+ line);
						}
					}
				}
				builder.append("          ").append(line).append("\n");
			}
			line = reader.readLine();
		}
		String formattedCopyBook = builder.toString();
		return formattedCopyBook;
	}

	/**
	 * Carries the record's storage length and its item nodes from getStorageLengthAndItems back to
	 * parse.
	 */
	private static class ResultPair {
		private int storageLength;
		private NodeList items;
	}

}
