// Stand-in for the host program's .xlsx preview service: the .xls one reading .xlsx workbooks.
package com.spss.reactui.data.service;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelXPreviewService extends ExcelPreviewService {

    @Override
    protected Workbook open(InputStream in) throws IOException {
        return new XSSFWorkbook(in);
    }
}
