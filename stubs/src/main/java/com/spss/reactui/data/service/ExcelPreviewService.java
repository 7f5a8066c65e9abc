// Stand-in for the host program's .xls preview service, on Apache POI; behaviour from issue 7 "Text predefined formats and Excel previews".
package com.spss.reactui.data.service;

import com.spss.reactui.data.dto.importing.ExcelFileInfoModel;
import com.spss.reactui.data.dto.importing.ExcelPreviewModel;
import com.spss.reactui.data.dto.importing.ExcelValidationModel;
import com.spss.reactui.data.dto.importing.PreviewOptionsModel;

public class ExcelPreviewService {

    public ExcelValidationModel validateFile(String path) {
        throw new UnsupportedOperationException("issue 7");
    }

    public ExcelFileInfoModel getFileInformation(String path) {
        throw new UnsupportedOperationException("issue 7");
    }

    public ExcelPreviewModel getFilePreview(String path, PreviewOptionsModel options, int sheetIdx) {
        throw new UnsupportedOperationException("issue 7");
    }
}
