package com.dordavia.hadoop.pig.piggybank.udf;

import java.io.IOException;
import java.util.List;

import org.apache.pig.EvalFunc;
import org.apache.pig.data.DataByteArray;
import org.apache.pig.data.DataType;
import org.apache.pig.data.Tuple;
import org.apache.pig.impl.logicalLayer.schema.Schema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pig UDF that strips a configurable character from the start, the end or both ends of the first
 * field, and returns the result as a bytearray. All arguments are checked when the UDF is
 * constructed, so a bad DEFINE fails before any record is read.
 */
public class TRIMX extends EvalFunc<DataByteArray > {

  /**
   * Enumeration representing warning used by the UDF
   * 
   */
  private enum TRIMXWarning {
    TRIMX_EMPTY_INPUT
  }

  // Helper Class for TRIMX UDF
  /**
   * The helper is configured with up to 5 parameters:
   * 
   * Data type in which the field would be represented after parsing, location to trim, whether "null" is replaced
   * with an empty string, the character to be trimmed and the number of digits after the decimal point.
   * 
   */
  public static class TRIMXHelper {

    // Represents replaceNullWithEmptyString value
    private enum ReplaceNullWithEmptyString {
      TRUE, FALSE
    };

    /**
     * This is compared with the input after whitespace is trimmed, so " null " also matches.
     */
    private static final String NULL_STRING = "null";
    private static final String DECIMAL_POINT = ".";
    private static final String EMPTY_STRING = "";

    private static final Logger LOG = LoggerFactory.getLogger(TRIMXHelper.class);

    // Enumeration representing the location to be trimmed.
    private enum Location {
      LEADING, TRAILING, BOTH
    };

    private static final int ZERO_INDEX_POSITION = 0;

    // Enumeration representing the data type we are operating on.
    // UDF will release back the same value if input is not parsable.
    private enum FieldDataType {
      DECIMAL, STRING, INTEGER
    };

    /**
     * -1 means there is no fixed fraction width. Existing fraction digits are kept as they are,
     * and a value ending in "." gets a single "0".
     */
    private static final int DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT = -1;

    private FieldDataType fieldDataType;

    private Location location;

    private static final char ZERO = '0';

    private static final int ONE = 1;

    private char characterToBeTrimmed;

    private int digitsAfterDecimalPoint;

    private boolean replaceNullWithEmptyString;

    /**
     * Constructor for TRIMXHelper class.
     * 
     * Requires arguments (1) dataType (2) location (3) Replace Null with empty string (4) character to be trimmed
     * (5) digits after decimal point
     */
    public TRIMXHelper(String dataType, String location, String replaceNullWithEmptyString,
      String characterToBeTrimmed, String digitsAfterDecimalPoint) {
      // Each validator logs and throws RuntimeException on a bad value. The argument order must
      // match the five constructor parameters.
      fieldDataType = validateFieldDataTypeToBeTrimmed(dataType);
      this.location = validateLocationToBeTrimmed(location);
      this.replaceNullWithEmptyString = validateReplaceNullWithEmptyString(replaceNullWithEmptyString);
      this.characterToBeTrimmed = validateCharacterToBeTrimmed(characterToBeTrimmed);
      this.digitsAfterDecimalPoint = validateDigitsAfterDecimal(digitsAfterDecimalPoint);
    }

    /**
     * Get true if field data type is STRING.
     */
    public boolean isFieldDataTypeString() {
      if (fieldDataType == FieldDataType.STRING) {
        return true;
      } else {
        return false;
      }
    }

    /**
     * Get true if a string length is equal to one. else false is returned.
     * 
     */
    private boolean isSingleCharString(String value) {
      if (value.length() == 1) {
        return true;
      } else {
        return false;
      }

    }

    /**
     * Get true if input object is of String data type. else false is returned.
     * 
     * @return boolean.
     */
    private boolean isString(Object object) {
      return (object instanceof String);
    }

    /**
     * Returns true if a input Object is an Integer or Long, or a String that can be parsed as an int.
     * 
     * @param object
     * @return
     */
    private boolean isInteger(Object object) {
      // Strings must fit in int range and have no surrounding whitespace, because Integer.parseInt
      // rejects both.
      if (object instanceof Integer || object instanceof Long) {
        return true;
      } else if (isString(object)) {
        String text = object.toString();
        try {
          Integer.parseInt(text);
          return true;
        } catch (NumberFormatException ex) {
          return false;
        }
      }
      return false;
    }

    /**
     * Checks that every field passed to the UDF is chararray or bytearray and returns a bytearray schema named
     * after the first field.
     * 
     * @param input
     *            Schema of the elements passed to the UDF.
     * @return Schema
     * @throws RuntimeException
     *             if no arguments are passed or an argument has an unsupported type.
     */
    public Schema outputSchema(Schema input) {
      // Every argument, not only the first, must be chararray or bytearray. The output is always a
      // single bytearray, as exec returns.
      List<Schema.FieldSchema> fields = input.getFields();
      if (fields.size() == 0) {
        String message = "Invalid Usage No arguments are passed to UDF.";
        throw new RuntimeException(message);
      }

      for (int i = 0; i < fields.size(); i++) {
        Schema.FieldSchema fieldSchema = fields.get(i);
        if ((fieldSchema.type != DataType.CHARARRAY) && (fieldSchema.type != DataType.BYTEARRAY)) {
          String message =
            String.format("Expected data type for argument at index 1 is chararray or bytearray but found %s",
              DataType.findTypeName(fieldSchema.type));
          throw new RuntimeException(message);

        }
      }

      // The alias is taken from the first field, so the result keeps that column's name.
      return new Schema(new Schema.FieldSchema(fields.get(0).alias, DataType.BYTEARRAY));
    }

    /**
     * Returns fieldDataType enumeration if a passed string can be converted to fieldDataType enum. else null is
     * returned.
     * 
     * @param value
     * @return fieldDataType
     */
    private FieldDataType toFieldDataTypeEnum(String value) {
      try {
        // valueOf is case-sensitive and does not trim, so "decimal" or " STRING" are rejected.
        return FieldDataType.valueOf(value);
      } catch (Exception ex) {
        return null;
      }
    }

    /**
     * Returns Location enumeration if a passed string can be converted to Location enum. else null is returned.
     * 
     * @param value
     * @return
     */
    private Location toLocationEnum(String value) {
      try {
        return Location.valueOf(value);
      } catch (Exception ex) {
        return null;
      }
    }

    /**
     * Ensures that character to be trimmed can be represented as a single java character.
     * 
     * @param
     * @return character
     */
    private char validateCharacterToBeTrimmed(Object object) {
      if (isString(object)) {
        String ch = (String) object;
        if (isSingleCharString(ch)) {
          return ch.charAt(ZERO_INDEX_POSITION);
        } else {
          String message =
            String
            .format(
              "Character to be trimmed has to be made of single java character. But input was [ %s ] which contains [ %d ] characters.",
              ch, ch.length());
          LOG.error(message);
          throw new RuntimeException(message);
        }
      } else {
        String message =
          String
          .format(
            "Character to be trimmed has to be of data type String. But input was [ %s ] of data type [ %s ].",
            object, object.getClass());
        LOG.error(message);
        throw new RuntimeException(message);
      }
    }

    /**
     * Ensures that the field data type to be trimmed.
     * 
     * @param
     * @return fieldDataType
     */

    private FieldDataType validateFieldDataTypeToBeTrimmed(Object object) {
      if (isString(object)) {
        String fieldDataType = (String) object;
        FieldDataType fieldDataTypeEnum = toFieldDataTypeEnum(fieldDataType);
        if (fieldDataTypeEnum != null) {
          return fieldDataTypeEnum;
        } else {
          String message =
            String.format(
              "Field Data Type to trim has to be one of [ %s , %s , %s ] but was [ %s ]",
              FieldDataType.DECIMAL, FieldDataType.INTEGER, FieldDataType.STRING,
              fieldDataType);
          LOG.error(message);
          throw new RuntimeException(message);
        }
      } else {
        String message =
          String
          .format(
            "Field Data Type to trim has to be of data type String. But input was [ %s ] of data type [ %s ].",
            object, object.getClass());
        LOG.error(message);
        throw new RuntimeException(message);
      }

    }

    /**
     * Ensures that replace null with empty string value.
     * 
     * @param
     * @return boolean
     */

    private boolean validateReplaceNullWithEmptyString(Object object) {
      if (isString(object)) {
        String value = (String) object;

        // Unlike the data type and location, surrounding whitespace is ignored here. The match is
        // still case-sensitive.
        value = value.trim();

        if (ReplaceNullWithEmptyString.TRUE.name().equals(value)) {
          return true;
        } else if (ReplaceNullWithEmptyString.FALSE.name().equals(value)) {
          return false;
        } else {
          String message =
            String.format(
              "ReplaceNullWithEmptyString value has to be eight TRUE or FALSE but was [ %s ]",
              object);
          LOG.error(message);
          throw new RuntimeException(message);
        }
      } else {
        String message =
          String
          .format(
            "ReplaceNullWithEmptyString to trim has to be of data type String. But input was [ %s ] of data type [ %s ].",
            object, object.getClass());
        LOG.error(message);
        throw new RuntimeException(message);
      }
    }

    /**
     * Ensures that the location (leading / trailing) to be trimmed.
     * 
     * @param
     * @return Location
     */

    private Location validateLocationToBeTrimmed(Object object) {
      if (isString(object)) {
        String location = (String) object;
        if (toLocationEnum(location) != null) {
          return Location.valueOf(location);
        } else {
          String message =
            String.format(
              "Location to trim has to one of [ %s , %s , %s ] but was [ %s ]",
              Location.LEADING, Location.TRAILING, Location.BOTH, location);
          LOG.error(message);
          throw new RuntimeException(message);
        }
      } else {
        String message =
          String
          .format(
            "Location to trim has to be of data type String. But input was [ %s ] of data type [ %s ].",
            object, object.getClass());
        LOG.error(message);
        throw new RuntimeException(message);

      }

    }

    /**
     * Ensures that decimals digits are of type integer.
     * 
     * @param Object
     * @return int
     */
    private int validateDigitsAfterDecimal(Object object) {
      // Only strings that Integer.parseInt accepts reach this point, for example "2" or "-1".
      if (isInteger(object)) {
        return Integer.parseInt(object.toString());
      }

      else {
        String message =
          String
          .format(
            "Location to trim has to be of data type String. But input was [ %s ] of data type [ %s ].",
            object, object.getClass());
        LOG.error(message);
        throw new RuntimeException(message);

      }

    }

    /**
     * Trims characters from the beginning of a string upto the point any characters other than the one passed to the
     * trim method is encountered.
     * 
     * @param
     * @return String
     */
    public String trimLeading(String input, char charToBeTrimmed) {

      // Counts matching characters from the left and stops at the first different one. "00120"
      // with '0' gives a count of 2 and returns "120".
      char[] chars = input.toCharArray();
      int trimmableCharacterCount = 0;
      String trimxedString = null;
      for (int i = 0; i < chars.length; i++) {
        if (chars[i] == charToBeTrimmed) {
          ++trimmableCharacterCount;
        }

        if (chars[i] != charToBeTrimmed) {
          break;
        }
      }

      // A string made only of the trimmed character becomes empty, for example "000" with '0'.
      if (trimmableCharacterCount == chars.length) {
        trimxedString = EMPTY_STRING;
      } else {
        trimxedString = input.substring(trimmableCharacterCount);
      }

      return trimxedString;
    }

    /**
     * Trims characters from the end of a string upto the point any characters other than the one passed to the trim
     * method is encountered.
     * 
     * @param
     * @return String
     */
    public String trimTrailing(String input, char charToBeTrimmed) {

      char[] chars = input.toCharArray();
      int trimmableCharacterCount = 0;
      String trimxedString = null;
      // Same count, but taken from the right. "ab  " with ' ' gives a count of 2 and returns "ab".
      for (int i = chars.length - 1; i >= 0; i--) {
        if (chars[i] == charToBeTrimmed) {
          ++trimmableCharacterCount;
        }

        if (chars[i] != charToBeTrimmed) {
          break;
        }
      }
      if (trimmableCharacterCount == chars.length) {
        trimxedString = EMPTY_STRING;
      } else {
        trimxedString = input.substring(0, chars.length - trimmableCharacterCount);
      }

      return trimxedString;
    }

    /**
     * Internal Wrapper method to invoke trim left, trim right , trim left and right.
     * 
     * @param
     * @return trimmed string to be used as a part of trimx method.
     */
    private String trimInternal(String input, char charToBeTrimmedChar) {
      String trimxedString = null;

      switch (location) {
      case LEADING:
        trimxedString = trimLeading(input, charToBeTrimmedChar);
        break;

      case TRAILING:
        trimxedString = trimTrailing(input, charToBeTrimmedChar);
        break;

      case BOTH:
        // Leading characters are trimmed first and trailing ones from that result. A string made
        // only of the trimmed character is already empty before the second pass.
        trimxedString = trimLeading(input, charToBeTrimmedChar);
        trimxedString = trimTrailing(trimxedString, charToBeTrimmedChar);
        break;

      default:
        throw new RuntimeException(new StringBuilder().append("Unknown location ").append(
          location).toString());
      }

      return trimxedString;
    }

    private boolean isNullOrEmpty(String value) {
      if (null == value || value.isEmpty()) {
        return true;
      }

      return false;
    }

    /**
     * Main method which will be invoked internally from UDF to trim out trimmable characters from a string.
     * 
     * @param
     * @return trimmed String
     */
    public String trimx(String input) {

      String trimxedString = null;
      // null and "" are returned as given, before any other rule applies.
      if (isNullOrEmpty(input)) {
        return input;
      }

      // The literal text "null" is handled before the type checks, so it never reaches numeric
      // parsing.
      if (NULL_STRING.equals(input.trim())) {
        if (replaceNullWithEmptyString) {
          return EMPTY_STRING;
        } else {
          return input;
        }
      }

      // DECIMAL only checks that the value parses. The original text, not the parsed double, is
      // trimmed below, so its digits and form are kept.
      if (FieldDataType.DECIMAL == fieldDataType) {
        try {
          Double.parseDouble(input.trim());
        } catch (Exception ex) {
          return input;
        }
      } else if (FieldDataType.INTEGER == fieldDataType) {
        // INTEGER values that parse are returned in plain int form, for example " 007 " becomes
        // "7". Unparsable text, including values outside int range, is returned untouched.
        // Trimming below is therefore reached only for STRING and DECIMAL.
        try {
          return Integer.toString(Integer.parseInt(input.trim()));
        } catch (Exception ex) {
          return input;
        }
      }

      String trimmedNumber = null;
      char charToBeTrimmedChar = characterToBeTrimmed;

      // STRING trims the raw input, so whitespace survives unless the trimmed character is a
      // space.
      if (isFieldDataTypeString()) {
        trimxedString = trimInternal(input, charToBeTrimmedChar);
      }

      else {

        // Numeric input is whitespace-trimmed first so the trimmed character sits at the edges.
        // With '0' and BOTH, "0012.500" becomes "12.5". A value without a decimal point is trimmed
        // as if it ended in one, which comes off again, so "100" stays "100" and "000" keeps "0".
        String numericInput = input.trim();
        boolean integral = numericInput.indexOf(DECIMAL_POINT) == -1;
        trimmedNumber = trimInternal(integral ? numericInput + DECIMAL_POINT : numericInput, charToBeTrimmedChar);
        if (integral) {
          trimmedNumber = DECIMAL_POINT.equals(trimmedNumber) ? String.valueOf(charToBeTrimmedChar)
            : trimmedNumber.substring(0, trimmedNumber.length() - ONE);
        }
        //Add Digits to Decimal
        if (trimmedNumber.endsWith(DECIMAL_POINT)) {

          // A trailing point means every fraction digit was trimmed, for example "12.000" became
          // "12.". It is padded to digitsAfterDecimalPoint zeros, giving "12.00" for 2. A setting
          // of 0 leaves "12." as is, and an unset width adds a single zero.
          if (digitsAfterDecimalPoint != DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT) {
            for (int i = ZERO_INDEX_POSITION; i < digitsAfterDecimalPoint; i++) {
              trimmedNumber = new StringBuilder().append(trimmedNumber).append(ZERO).toString();
            }
            trimxedString = trimmedNumber;
          } else {
            trimxedString = new StringBuilder().append(trimmedNumber).append(ZERO).toString();
          }

        } else {

          // Fraction length is the string length minus the point position minus one. For "12.5"
          // the point is at 2, so 4 - 2 - 1 = 1 digit.
          int indexOfDecimalPoint = trimmedNumber.indexOf(DECIMAL_POINT.charAt(0));
          int actualDigitsAfterDecimal = (trimmedNumber.length() - indexOfDecimalPoint - ONE);


          if (indexOfDecimalPoint == -1) {
            // no decimal point: there are no fraction digits to pad or cut
            trimxedString = trimmedNumber;
          }

          else if (actualDigitsAfterDecimal < digitsAfterDecimalPoint) {
            // Pads with zeros up to the requested width, so "12.5" with 2 becomes "12.50". With
            // the unset width of -1 this branch is never taken.
            int difference = (digitsAfterDecimalPoint - actualDigitsAfterDecimal);

            for (int i = ZERO_INDEX_POSITION; i < difference; i++) {

              trimmedNumber = new StringBuilder().append(trimmedNumber).append(ZERO).toString();
            }
            trimxedString = trimmedNumber;
          }

          else if (actualDigitsAfterDecimal > digitsAfterDecimalPoint
            && digitsAfterDecimalPoint != DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT) {

            // Cuts the fraction without rounding, so "12.567" with 2 becomes "12.56".
            trimxedString = trimmedNumber.substring(0, indexOfDecimalPoint + digitsAfterDecimalPoint + ONE);
          }

          else {
            trimxedString = trimmedNumber;
          }

        }

      }
      return trimxedString;

    }

  }

  private static final Logger LOG = LoggerFactory.getLogger(TRIMX.class);

  /**
   * STRING trims spaces by default, while DECIMAL and INTEGER trim '0'.
   */
  private static final String DEFAULT_CHARACTER_TO_BE_TRIMMED_FOR_STRING = " ";

  private static final String DEFAULT_CHARACTER_TO_BE_TRIMMED_FOR_NUMERIC = "0";

  private TRIMXHelper helper;

  /**
   * Constructor
   * 
   */
  public TRIMX() {
    // The no-argument form means STRING at BOTH ends, trimming spaces, mapping "null" to empty,
    // with no fixed fraction width.
    this(TRIMXHelper.FieldDataType.STRING.name());
  }

  /**
   * TRIMX Constructor.
   * 
   */
  public TRIMX(String dataType) {
    // Defaults are passed as enum names, so they go through the same validation as user arguments.
    // INTEGER defaults to LEADING and every other type to BOTH.
    helper = new TRIMXHelper(dataType, getDefaultLocation(dataType), TRIMXHelper.ReplaceNullWithEmptyString.TRUE
      .name(), getDefaultCharToBeTrimmed(dataType), Integer
      .toString(TRIMXHelper.DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT));
  }

  /**
   * TRIMX Constructor.
   * 
   */

  public TRIMX(String dataType, String location) {
    helper = new TRIMXHelper(dataType, location, TRIMXHelper.ReplaceNullWithEmptyString.TRUE.name(),
      getDefaultCharToBeTrimmed(dataType), Integer
      .toString(TRIMXHelper.DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT));
  }

  /**
   * TRIMX Constructor.
   * 
   */

  public TRIMX(String dataType, String location, String replaceNullWithEmptyString) {
    helper = new TRIMXHelper(dataType, location, replaceNullWithEmptyString,
      getDefaultCharToBeTrimmed(dataType), Integer
      .toString(TRIMXHelper.DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT));

  }

  /**
   * Any value other than "INTEGER", including an invalid one, yields BOTH. An invalid type is then
   * rejected by TRIMXHelper.
   */
  private String getDefaultLocation(String fieldDataType) {
    if (TRIMXHelper.FieldDataType.INTEGER.name().equals(fieldDataType)) {
      return TRIMXHelper.Location.LEADING.name();
    } else {
      return TRIMXHelper.Location.BOTH.name();
    }
  }

  private String getDefaultCharToBeTrimmed(String fieldDataType) {
    if (TRIMXHelper.FieldDataType.STRING.name().equals(fieldDataType)) {
      return DEFAULT_CHARACTER_TO_BE_TRIMMED_FOR_STRING;
    } else {
      return DEFAULT_CHARACTER_TO_BE_TRIMMED_FOR_NUMERIC;
    }
  }
  
  /**
   * TRIMX Constructor.
   * 
   */
  public TRIMX(String dataType, String location, String replaceNullWithEmptyString,
    String characterToBeTrimmed) {
    this(dataType, location, replaceNullWithEmptyString, characterToBeTrimmed, Integer
      .toString(TRIMXHelper.DEFAULT_NO_OF_DEGITS_AFTER_DECIMAL_POINT));
  }

  /**
   * TRIMX Constructor.
   * 
   */
  public TRIMX(String dataType, String location, String replaceNullWithEmptyString,
    String characterToBeTrimmed, String digitsAfterDecimalPoint) {
    helper =
      new TRIMXHelper(dataType, location, replaceNullWithEmptyString, characterToBeTrimmed,
        digitsAfterDecimalPoint);
  }

  @Override
  public DataByteArray exec(Tuple  input) throws IOException {

    // An empty tuple or a null first field gives null plus a Pig warning. Only the first field is
    // used and any others are ignored.
    if ((input.size() == 0) || (input.get(0) == null)) {
      getPigLogger()
      .warn(this, "input tuple passed to the UDF is empty", TRIMXWarning.TRIMX_EMPTY_INPUT);
      LOG.warn("input tuple passed to the UDF is empty");
      return null;
    }
    Object object = input.get(0);
    // A bytearray input is turned into a String through toString before trimming.
    if(object instanceof DataByteArray){
    	object = object.toString();
    }
    String inputStringField = (String) object;
    return new DataByteArray(helper.trimx(inputStringField));
  }

  @Override
  public Schema outputSchema(Schema input) {
    return helper.outputSchema(input);
  }
}
