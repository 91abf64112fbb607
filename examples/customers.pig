-- Stores customers as EBCDIC records laid out by cust.cpy, loads them back and calls a few UDFs.
-- Run from the project's root: bash pig.sh examples/customers.pig
rmf examples/out
C = LOAD 'examples/customers.txt' AS (id:chararray, name:chararray, balance:bigdecimal, rate:bigdecimal, days:int, orders:long);
R = FOREACH C GENERATE id, name, balance, rate, days, orders, (chararray) null;
STORE R INTO 'examples/out' USING com.dordavia.hadoop.pig.piggybank.storage.ebcidic.EBCIDICStorage('examples/cust.cpy');

L = LOAD 'examples/out' USING com.dordavia.hadoop.pig.piggybank.storage.ebcidic.EBCIDICStorage('examples/cust.cpy')
    AS (id:chararray, name:chararray, balance:bigdecimal, rate:bigdecimal, days:int, orders:long, filler:chararray);
O = FOREACH L GENERATE com.dordavia.hadoop.pig.piggybank.udfString.TrimLeadingZeros(SUBSTRING(id, 3, 5)),
    com.dordavia.hadoop.pig.piggybank.udfString.TrimTrailingSpace(name), balance, rate, days, orders,
    com.dordavia.hadoop.pig.piggybank.udf.IFELSE('declare d:int; if (d < [0]) { return [OVERDUE]; } else { return [OK]; }', days);
DUMP O;
