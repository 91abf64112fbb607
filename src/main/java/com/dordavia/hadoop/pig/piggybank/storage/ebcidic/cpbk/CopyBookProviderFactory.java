package com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cpbk;

import com.dordavia.hadoop.pig.piggybank.storage.ebcidic.cbl2xml.Cobol2XMLCopyBookProvider;

import org.apache.hadoop.conf.Configuration;

public class CopyBookProviderFactory {

    private static final CopyBookProviderFactory instance = new CopyBookProviderFactory();

    public static CopyBookProviderFactory getInstance() {
        return instance;
    }

    public CopyBookProvider getCopyBookProvider(final Configuration configuration) {
        @SuppressWarnings({ "unchecked" })
        final Class<? extends CopyBookProvider> copyBookProvider = (Class<? extends CopyBookProvider>) configuration
                .getClass("sears.copybook.provider", Cobol2XMLCopyBookProvider.class);

        // Unlike the converter factory, this calls initialize. The fallback on any failure,
        // including one thrown by initialize, is a Cobol2XMLCopyBookProvider, initialized too, as
        // it reads the copybook through the configuration's file system.
        try {
            CopyBookProvider provider = copyBookProvider.newInstance();
            provider.initialize(configuration);
            return provider;
        } catch (final Exception e) {
            CopyBookProvider provider = new Cobol2XMLCopyBookProvider();
            provider.initialize(configuration);
            return provider;
        }
    }
}
