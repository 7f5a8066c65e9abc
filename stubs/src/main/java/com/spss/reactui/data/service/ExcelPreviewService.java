// Stand-in for the host program's .xls preview service, on Apache POI.
package com.spss.reactui.data.service;

import com.spss.reactui.data.dto.importing.ExcelFileInfoModel;
import com.spss.reactui.data.dto.importing.ExcelPreviewModel;
import com.spss.reactui.data.dto.importing.ExcelValidationModel;
import com.spss.reactui.data.dto.importing.PreviewOptionsModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelPreviewService {

    private static final int PREVIEW_ROWS = 200;

    protected Workbook open(InputStream in) throws IOException {
        return new HSSFWorkbook(in);
    }

    public ExcelValidationModel validateFile(String path) {
        try (InputStream in = new FileInputStream(path); Workbook wb = open(in)) {
            return new ExcelValidationModel(path, true);
        } catch (Exception e) {
            return new ExcelValidationModel(path, false);
        }
    }

    public ExcelFileInfoModel getFileInformation(String path) {
        try (InputStream in = new FileInputStream(path); Workbook wb = open(in)) {
            List<ExcelFileInfoModel.Sheet> sheets = new ArrayList<>();
            for (int i = 0; i < wb.getNumberOfSheets(); i++) {
                Sheet sheet = wb.getSheetAt(i);
                sheets.add(new ExcelFileInfoModel.Sheet(i, sheet.getSheetName(), sheet.getLastRowNum() + 1,
                        columns(sheet)));
            }
            return new ExcelFileInfoModel(sheets);
        } catch (Exception e) {
            return null;
        }
    }

    public ExcelPreviewModel getFilePreview(String path, PreviewOptionsModel options, int sheetIdx) {
        try (InputStream in = new FileInputStream(path); Workbook wb = open(in)) {
            Sheet sheet = wb.getSheetAt(sheetIdx);
            boolean skipHidden = options.isIgnoreHiddenRowsCols();
            List<Integer> cols = new ArrayList<>();
            for (int c = 0; c < columns(sheet); c++) {
                if (!(skipHidden && sheet.isColumnHidden(c))) {
                    cols.add(c);
                }
            }
            List<String> names = new ArrayList<>();
            boolean namesPending = options.isFirstRowIsVarNames();
            List<List<Object>> rows = new ArrayList<>();
            int[] filled = new int[cols.size()], numbers = new int[cols.size()], dates = new int[cols.size()];
            for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (skipHidden && row != null && row.getZeroHeight()) {
                    continue;
                }
                List<Object> values = new ArrayList<>();
                for (int i = 0; i < cols.size(); i++) {
                    Cell cell = row == null ? null : row.getCell(cols.get(i));
                    if (namesPending) {
                        String name = new DataFormatter().formatCellValue(cell).trim();
                        names.add(name.isEmpty() ? "V" + (i + 1) : name);
                        continue;
                    }
                    Object value = value(cell);
                    values.add(value);
                    filled[i] += value == null ? 0 : 1;
                    numbers[i] += value instanceof Double ? 1 : 0;
                    dates[i] += value instanceof String && type(cell) == CellType.NUMERIC ? 1 : 0;
                }
                if (!namesPending && rows.size() < PREVIEW_ROWS) {
                    rows.add(values);
                }
                namesPending = false;
            }
            List<String> types = new ArrayList<>();
            for (int i = 0; i < cols.size(); i++) {
                double needed = options.getDataTypeMinPercentage() * filled[i] / 100;
                types.add(filled[i] > 0 && dates[i] >= needed ? "date"
                        : numbers[i] + dates[i] >= needed ? "numeric" : "string");
                if (names.size() == i) {
                    names.add("V" + (i + 1));
                }
            }
            return new ExcelPreviewModel(names, types, rows);
        } catch (Exception e) {
            return null;
        }
    }

    private static int columns(Sheet sheet) {
        int columns = 0;
        for (Row row : sheet) {
            columns = Math.max(columns, row.getLastCellNum());
        }
        return columns;
    }

    private static CellType type(Cell cell) {
        if (cell == null) {
            return CellType.BLANK;
        }
        return cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
    }

    /** A number, an ISO date (date-time when it has a time of day), a text, a boolean, or null when empty. */
    private static Object value(Cell cell) {
        switch (type(cell)) {
            case NUMERIC:
                if (!DateUtil.isCellDateFormatted(cell)) {
                    return cell.getNumericCellValue();
                }
                LocalDateTime date = cell.getLocalDateTimeCellValue();
                return date.toLocalTime().toSecondOfDay() == 0 ? date.toLocalDate().toString() : date.toString();
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            default:
                return null;
        }
    }
}
