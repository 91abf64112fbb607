/*
 * Joins parallel bag fields into one quoted string that is capped at about 200 characters. Each of
 * the 1 to 3 input fields has its outer braces removed and is split on commas. Each element is
 * then stripped of its parentheses. Entry i is formed from element i of each field, joined by
 * dots, and entries are separated by "|". Any other field count, or any exception, yields null.
 */
package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.Tuple;

//Class for applying array_group udf
public class Array_group extends EvalFunc<String> {
	@Override
	public String exec(Tuple input) throws IOException {

		// A null first field gives an empty string rather than null.
		if (input.get(0) == null) {

			return "";
		}
		try {
			int argsSize = input.size();

			StringBuffer abc = new StringBuffer();
			String delim = ",";
			String last = "|";
			if (argsSize == 3) {
				// Only a leading "{" and a trailing "}" are removed, so "{(a),(b)}" becomes
				// "(a),(b)" before splitting.
				String strDate1 = input.get(0).toString().replaceAll("^\\{|\\}$", "");

				String strDate2 = input.get(1).toString().replaceAll("^\\{|\\}$", "");


				String strDate3 = input.get(2).toString().replaceAll("^\\{|\\}$", "");

				String[] final1 = strDate1.split(delim);
				String[] final2 = strDate2.split(delim);
				String[] final3 = strDate3.split(delim);

				String[] str1 = new String[final1.length];
				String[] str2 = new String[final2.length];
				String[] str3 = new String[final3.length];

				// The first field's element count drives the loop, so a shorter second or third
				// field throws an index exception and the catch returns null.
				for (int i = 0; i < final1.length; i++) {

					String a = final1[i].trim();

					String b = final2[i].trim();

					String c = final3[i].trim();


					str1[i] = a.replaceAll("^\\(|\\)$", "").trim();
					str2[i] = b.replaceAll("^\\(|\\)$", "").trim();
					str3[i] = c.replaceAll("^\\(|\\)$", "").trim();

				}

				for (int i = 0; i < str1.length; i++) {
					// The cap counts the new elements plus the text so far, but not the dots or
					// "|" about to be added, so the result can pass 200 slightly. Once an entry
					// would exceed the cap, all later entries are dropped.
					int l = str1[i].length() + str2[i].length() + str3[i].length() + abc.length();
					if (l > 200)
						break;
					abc = abc.append(str1[i]);

					abc = abc.append(".");

					abc = abc.append(str2[i]);

					abc = abc.append(".");

					abc = abc.append(str3[i]);

					abc = abc.append(last);

				}

				// This drops the trailing "|". If no entry fit, the builder is empty, this throws,
				// and the catch returns null.
				abc.deleteCharAt(abc.length() - 1);

				String abc1 = abc.toString();
				// For example, "{(a),(b)}", "{(x),(y)}" and "{(1),(2)}" give "a.x.1|b.y.2" in
				// quotes.
				abc1 = "\"" + abc1 + "\"";

				return abc1;

			} else if (argsSize == 2) {

				String strDate1 = input.get(0).toString().replaceAll("^\\{|\\}$", "");


				String strDate2 = input.get(1).toString().replaceAll("^\\{|\\}$", "");


				
				String[] final1 = strDate1.split(delim);
				String[] final2 = strDate2.split(delim);

				String[] str1 = new String[final1.length];
				String[] str2 = new String[final2.length];
				
				for (int i = 0; i < final1.length; i++) {

					String a = final1[i].trim();

					String b = final2[i].trim();

					
					str1[i] = a.replaceAll("^\\(|\\)$", "").trim();
					str2[i] = b.replaceAll("^\\(|\\)$", "").trim();
					

				}
				for (int i = 0; i < str1.length; i++) {
					int l = str1[i].length() + str2[i].length() + abc.length();
					if (l > 200)
						break;
					abc = abc.append(str1[i]);

					
					// Two-field entries have no dot between them, so a and x give ax.
					abc = abc.append(str2[i]);

					abc = abc.append(last);

				}

				abc.deleteCharAt(abc.length() - 1);

				String abc1 = abc.toString();
				abc1 = "\"" + abc1 + "\"";

				return abc1;

			} else if (argsSize == 1) {

				String strDate1 = input.get(0).toString().replaceAll("^\\{|\\}$", "");

				
				
				String[] final1 = strDate1.split(delim);

				String[] str1 = new String[final1.length];

				
				for (int i = 0; i < final1.length; i++) {

					String a = final1[i].trim();

					

					str1[i] = a.replaceAll("^\\(|\\)$", "").trim();
				

				}
				for (int i = 0; i < str1.length; i++) {
					int l = str1[i].length() + abc.length();
					if (l > 200)
						break;
					abc = abc.append(str1[i]);

					abc = abc.append(last);

				}

				abc.deleteCharAt(abc.length() - 1);

				String abc1 = abc.toString();
				abc1 = "\"" + abc1 + "\"";

				return abc1;

			} else {

				// Four or more fields fall through to here.
				return null;
			}

		} catch (Exception pe) {
			System.out.println("Parse Exception : " + pe);
			return null;

		}
	}
}
