package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.util.Locale;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;
import org.apache.pig.data.TupleFactory;

public class PreDiscountSum extends EvalFunc<Tuple>{

	TupleFactory mTupleFactory = TupleFactory.getInstance();
	
	@Override
	public Tuple exec(Tuple input) throws IOException {
		
		try{
			Long upc = 0L;
			Double sinPreDiscSumAmt = new Double(0);
			Double sinSumAmt = new Double(0);
			Double totItemPreDiscSumAmt = new Double(0);
			Double totItemSumAmt = new Double(0);
			Double tot_amt = new Double(0);
			Double tot_tax_amt = new Double(0);
			Double grossSpendAmt= new Double(0);
			
			String arr = input.get(0).toString();
			String tax_str = input.get(1).toString();
			String cmpDivNbrs = input.get(2).toString();
			
			if (!(arr instanceof String)) {
            	throw new IOException("Expected input to be chararray, but  got " + arr.getClass().getName());
			}
			
			if (!(tax_str instanceof String)) {
            	throw new IOException("Expected input to be chararray, but  got " + tax_str.getClass().getName());
			}
			
			tot_tax_amt = Double.valueOf(tax_str.trim()).doubleValue();
			String[] tuples = arr.split("\u0002", -1);
		    Tuple itemVals = mTupleFactory.newTuple();

			for (String tok : tuples) {
				String[] splitTok = tok.split("\u0003", -1);
				Long divisionNbr = new Long(splitTok[2]);
				Long upcNbr = new Long(splitTok[4]);
				String divisionNbrStr = new StringBuilder(",").append(divisionNbr.toString()).append(",").toString();
				Double preDiscAmt = new Double(splitTok[7]);
				Double postDiscAmt = new Double(splitTok[8]);
				Double tend_amt = new Double(splitTok[1]);
				tot_amt = tot_amt + tend_amt;
				upc = upcNbr;
				totItemSumAmt = totItemSumAmt + postDiscAmt;
				totItemPreDiscSumAmt = totItemPreDiscSumAmt + preDiscAmt;
				String[] incDiv = cmpDivNbrs.split(divisionNbrStr, -1);
				if (incDiv.length > 1) {
					sinSumAmt = sinSumAmt + postDiscAmt;
					sinPreDiscSumAmt = sinPreDiscSumAmt + preDiscAmt;
				} 
			}
            String newitemsumAmt = String.format(Locale.ROOT, "%.2f", totItemSumAmt);
            String newsinsumAmt = String.format(Locale.ROOT, "%.2f", sinSumAmt);
            String newsinprediscAmt = String.format(Locale.ROOT, "%.2f", sinPreDiscSumAmt);
            String newtotalAmt = String.format(Locale.ROOT, "%.2f", tot_amt);
            String newtotprediscsumAmt = String.format(Locale.ROOT, "%.2f", totItemPreDiscSumAmt);
            
            Double totItemSumAmount = new Double(Double.valueOf(newitemsumAmt.trim()).doubleValue());
            Double sinSumAmount = new Double(Double.valueOf(newsinsumAmt.trim()).doubleValue());
            Double sinPreDiscSumAmount = new Double(Double.valueOf(newsinprediscAmt.trim()).doubleValue());
            Double totTransAmount = new Double(Double.valueOf(newtotalAmt.trim()).doubleValue());
            Double totalItemPreDiscSumAmount = new Double(Double.valueOf(newtotprediscsumAmt.trim()).doubleValue());
            
            grossSpendAmt = totalItemPreDiscSumAmount + tot_tax_amt;
            String newgrossspendamt = String.format(Locale.ROOT, "%.2f", grossSpendAmt);
            Double grossSpendAmount = new Double(Double.valueOf(newgrossspendamt.trim()).doubleValue());
            
            itemVals.append(totItemSumAmount);
            itemVals.append(sinSumAmount);
            itemVals.append(totalItemPreDiscSumAmount);
            itemVals.append(sinPreDiscSumAmount);
            itemVals.append(upc);
            itemVals.append(totTransAmount);
            itemVals.append(grossSpendAmount);
			return itemVals;	
		}catch(Exception ee){
			System.out.println(ee.toString());
			return null;
		}
	}
}
