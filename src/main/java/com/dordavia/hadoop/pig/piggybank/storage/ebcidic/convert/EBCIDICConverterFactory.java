/*
 * Picks the EBCIDICConverter implementation named in the Hadoop configuration, creates it by
 * reflection and falls back to the JT400-based converter; one shared factory instance serves every
 * caller.
 */
package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.convert;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.jt400.JT400BasedEBCIDICConverter;

import org.apache.hadoop.conf.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EBCIDICConverterFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(EBCIDICConverterFactory.class);

    private static final EBCIDICConverterFactory instance = new EBCIDICConverterFactory();

    public static EBCIDICConverterFactory getInstance() {
        return instance;
    }

    public EBCIDICConverter getEBCIDICConverter(final Configuration configuration) {
        // The class comes from the sears.ebcidic.converter key, and JT400BasedEBCIDICConverter is
        // used when the key is unset.
        @SuppressWarnings("unchecked")
        final Class<? extends EBCIDICConverter> ebcidicConverter = (Class<? extends EBCIDICConverter>) configuration
                .getClass("sears.ebcidic.converter", JT400BasedEBCIDICConverter.class);

        EBCIDICConverter converter = null;

        try {
            // newInstance needs an accessible no-argument constructor; any failure here yields the
            // default converter instead of an error. The converter is returned without initialize
            // having been called.
            converter = ebcidicConverter.newInstance();
        } catch (final Exception e) {
            // NOTE: ignore exception and create default implementation
            converter = new JT400BasedEBCIDICConverter();
        }

        LOGGER.info("Using [ {} ] EBCIDIC converter", converter.getClass().getSimpleName());

        return converter;
    }
}
