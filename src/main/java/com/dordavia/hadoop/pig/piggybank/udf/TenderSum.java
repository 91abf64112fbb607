package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.util.Locale;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class TenderSum extends EvalFunc<Tuple> {
	// Factory used to create the output tuple.
	TupleFactory mTupleFactory = TupleFactory.getInstance();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.pig.EvalFunc#exec(org.apache.pig.data.Tuple)
	 * 
	 * This function will calculate the redemption amount for the tender type
	 * 'SV' given an input string of tender entries separated by \u0002, each
	 * entry holding tender type and amount separated by \u0003. Returns a
	 * Tuple with the sum of the 'SV' amounts rounded to 2 decimal places, or
	 * null on any error.
	 */
	@Override
	public Tuple exec(Tuple input) throws IOException {
		try {
			Double red_amt = 0.00;
			String text = input.get(0).toString();
			if (text instanceof String) {
				String tuples[] = text.split("\u0002", -1);
				Tuple tenderVals = mTupleFactory.newTuple();
				for (String tok : tuples) {
					String splitTok[] = tok.split("\u0003", -1);
					// so that 26.00 can be converted into the number instance
					Double tend_amt = new Double(splitTok[1]);
					if (splitTok[0].trim().equals("SV")) {
						red_amt = red_amt + tend_amt;
					}
				}
				// Now we have the sum of the 'SV' amounts. To round to 2
				// decimal places.
				String newredmpAmt = String.format(Locale.ROOT, "%.2f", red_amt);
				Double redemAmount = Double.valueOf(newredmpAmt).doubleValue();
				tenderVals.append(redemAmount);
				return tenderVals;
			} else {
				throw new IOException("Expected input to be chararray, but "
						+ " got " + text.getClass().getName());
			}
		} catch (Exception ee) {
			System.out.println(ee.toString());
			return null;
		}
	}
}
