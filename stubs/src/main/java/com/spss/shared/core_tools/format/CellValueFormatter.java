// Stand-in for the host program's cell formatter; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.shared.core_tools.format;

import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;

import java.text.Format;

public class CellValueFormatter {

    /** A number format with the format's decimals, or a date format (UTC) for date and time formats. */
    public Format buildFormatter(SPSS_Format format) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** The value a value-label key's text stands for under the format. */
    public static OBS stringObsToObs(OBS key, SPSS_Format format) {
        throw new UnsupportedOperationException("issue 3");
    }
}
