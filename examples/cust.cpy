      * Customer record, 33 bytes.
       01  CUSTOMER-RECORD.
           05  CUST-ID         PIC 9(5).
           05  CUST-NAME       PIC X(10).
           05  BALANCE         PIC S9(5)V99 COMP-3.
           05  RATE            PIC S9(3)V99.
           05  CREDIT-DAYS     PIC S9(4) COMP.
           05  ORDERS          PIC 9(9) COMP.
           05  FILLER          PIC X(3).
