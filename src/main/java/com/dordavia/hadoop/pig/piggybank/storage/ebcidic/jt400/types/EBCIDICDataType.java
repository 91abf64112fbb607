/*
 * Coerces a value into the Java class a JT400 data type expects, before the value is written out
 * as bytes. valueOf(Class) picks a constant by exact class match, with UNKNOWN as the fallback.
 * The static toObject(Object, Class) passes the value to that constant. There, a value whose class
 * already matches is returned unchanged, and any other value is parsed from its toString() by the
 * constant's toObject(String). For example, Integer 42 with Short.class becomes "42" and then
 * Short 42.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.types;

import java.math.BigDecimal;

/**
 * 
 * Utility class to map Java data types.  
 *
 */
public enum EBCIDICDataType {
    /**
     * Chosen for any class with no mapping; it throws on both conversion paths, even for a null
     * source.
     */
    UNKNOWN{
        @Override
        public Object toObject(Object source){
            throw new IllegalArgumentException("Unknown object type ["+source + "]. Can not convert to EBCIDIC data type");
        }
        
        @Override
        public Object toObject(String source){
            throw new IllegalArgumentException("Unknown object type ["+source + "]. Can not convert to EBCIDIC data type");
        }
        
        @Override
        public Class<?> javaType(){
            // UNKNOWN overrides toObject(Object), so the base method's class comparison never sees
            // this null.
            return null;
        }
    },
    BIN1{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            // Parses through the value's string form, so an out-of-range "200" or a Double 3.0
            // ("3.0") throws NumberFormatException; the other integer constants behave the same
            // way.
            return Byte.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Byte.class;
        }
    },
    BIN2{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            return Short.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Short.class;
        }
    },
    BIN4{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            return Integer.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Integer.class;
        }
    },
    BIN8{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            return Long.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Long.class;
        }
    },
    FLOAT{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            return Float.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Float.class;
        }
    },
    DOUBLE{        
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            return Double.valueOf(source);
        }
        
        @Override
        public Class<?> javaType(){
            return Double.class;
        }        
    },
    PACKED_DECIMAL{
        @Override
        public Object toObject(String source){
            // Blank or whitespace-only input gives null here, while the other numeric constants
            // throw NumberFormatException on an empty string.
            if(source == null || source.trim().equals("")){
                return null;
            }
            return new BigDecimal(source);
        }
        
        @Override
        public Class<?> javaType(){
            return BigDecimal.class;
        }
        
    },
    TEXT{
        @Override
        public Object toObject(String source){
            if(source == null){
                return null;
            }
            // Any non-String value arrives here as its toString() form.
            return source;
        }
        
        @Override
        public Class<?> javaType(){
            return String.class;
        }
    };
    
    public abstract Class<?> javaType();
    
    public abstract Object toObject(String source);  
    
    /**
     * Uses exact class equality rather than instanceof, so a subclass of the target class still
     * goes through the string path.
     */
    public Object toObject(Object obj){
        if(obj == null){
            return null;
        }
        if(javaType().equals(obj.getClass())){
            return obj;
        } else {
            return toObject(obj.toString());
        } 
    }
    
    /**
     * Matches exact classes only; a null or unmatched class yields UNKNOWN.
     */
    public static EBCIDICDataType valueOf(Class<?> ebcidicType){
        EBCIDICDataType ebcidicDataType = UNKNOWN;
        if(Byte.class.equals(ebcidicType)){
            ebcidicDataType = BIN1;
        } else if(Short.class.equals(ebcidicType)){
            ebcidicDataType = BIN2;
        } else if(Integer.class.equals(ebcidicType)){
            ebcidicDataType = BIN4;
        } else if(Long.class.equals(ebcidicType)){
            ebcidicDataType = BIN8;
        } else if(Float.class.equals(ebcidicType)){
            ebcidicDataType = FLOAT;
        } else if(Double.class.equals(ebcidicType)){
            ebcidicDataType = DOUBLE;
        } else if(BigDecimal.class.equals(ebcidicType)){
            ebcidicDataType = PACKED_DECIMAL;
        } else if(String.class.equals(ebcidicType)){
            ebcidicDataType = TEXT;
        }
        return ebcidicDataType;
    }
    
    /**
     * Returns null before the lookup, so a null value never reaches UNKNOWN's throwing conversion.
     */
    public static Object toObject(Object obj, Class<?> ebcidicType){
        if(obj == null){
            return null;
        }
        return valueOf(ebcidicType).toObject(obj);
    }
}
