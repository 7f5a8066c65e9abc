// Stand-in for the host program's .xlsx preview service: the .xls one reading .xlsx workbooks; behaviour from issue 7 "Text predefined formats and Excel previews".
package com.spss.reactui.data.service;

public class ExcelXPreviewService extends ExcelPreviewService {
}
