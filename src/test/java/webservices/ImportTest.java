/*
 * End-to-end tests of the import endpoints. One group writes a text-import format file and reads
 * it back through /data/import/text/predefinedFormat; the other checks the info, preview and
 * validation routes for both xls and xlsx workbooks. The workbook helper writes one fixture
 * workbook per kind into a JUnit temporary directory, with a hidden column and a hidden row. The
 * path helper wraps a file location as the JSON request body, so each parameterised test runs the
 * same checks for both formats.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import webservices.TestServer.Reply;

class ImportTest {

    /**
     * The query ends with filepath=, so the tests append the file's path.
     */
    private static final String TPF = "/data/import/text/predefinedFormat?filepath=";

    @TempDir
    Path dir;

    @Test
    void predefinedFormatWrittenReadsBackTheSame() throws Exception {
        // leading and trailing space stripping differ, so a swap of the two shows
        String cd = "{\"isLineACase\":false,\"numLinesRepresentCase\":2,\"numVarsRepresentCase\":4,"
                + "\"caseStartLineNumber\":3,\"otherDelimiter\":\"|\",\"otherQualifier\":\"~\","
                + "\"varsStartLineNumber\":2,\"hasVarsAtTopOfFile\":true,\"isTabDelimited\":false,"
                + "\"isCommaDelimited\":true,\"isSpaceDelimited\":false,\"isSemiColonDelimited\":true,"
                + "\"isOtherDelimited\":true,\"isSingleQuoteQualifier\":false,\"isDoubleQuoteQualifier\":true,"
                + "\"isOtherQualifier\":true,\"isFixedWidth\":true,\"cacheData\":false,\"cutPoints\":[3,7],"
                + "\"isAllCases\":false,\"isFirstNumCases\":true,\"firstNumCases\":50,"
                + "\"isRandomPercentageCases\":false,\"randomPercentageCases\":20,\"stripLeadingSpaces\":true,"
                + "\"stripTrailingSpaces\":false,\"decimalSymbolIsPeriod\":false,"
                + "\"percentageOfValuesToDetermineType\":80.0}";
        String vds = "[{\"origVarName\":\"age\",\"modifiedVarName\":\"age_1\",\"varLength\":8.0,\"varLine\":1,"
                + "\"varCol\":5,\"varType\":\"NUMERIC\",\"dateVarType\":0},"
                + "{\"origVarName\":\"born\",\"modifiedVarName\":\"born\",\"varLength\":10.0,\"varLine\":2,"
                + "\"varCol\":0,\"varType\":\"DATE\",\"dateVarType\":3}]";
        String file = dir.resolve("format.tpf").toString();
        // POST writes the case and variable descriptors to the file as a predefined format; GET
        // then reads them back.
        Reply post = TestServer.call("POST", TPF + file,
                "{\"caseDescriptor\":" + cd + ",\"variableDescriptors\":" + vds + "}");
        assertEquals(200, post.status());

        Reply get = TestServer.call("GET", TPF + file, null);
        assertEquals(200, get.status());
        JsonNode posted = TestServer.MAPPER.readTree(cd);
        List<String> names = new ArrayList<>();
        posted.fieldNames().forEachRemaining(names::add);
        // The read-back descriptor carries extra fields, so retain keeps only the posted field
        // names before comparing.
        assertEquals(posted, ((ObjectNode) get.json().get("caseDescriptor")).retain(names));
        assertEquals(TestServer.MAPPER.readTree(vds), get.json().get("variableDescriptors"));
        // isReadFromTPF is one of the extra fields that retain dropped, set on a descriptor read
        // from a file.
        assertEquals(true, get.json().get("caseDescriptor").get("isReadFromTPF").asBoolean());
    }

    @Test
    void predefinedFormatFailuresAre500() throws Exception {
        // Reading a missing file and writing into a missing directory both answer 500, unlike the
        // 400 and 404 of the other routes.
        assertEquals(500, TestServer.call("GET", TPF + dir.resolve("missing.tpf"), null).status());
        String body = "{\"caseDescriptor\":{},\"variableDescriptors\":[]}";
        assertEquals(500, TestServer.call("POST", TPF + dir.resolve("no/such/dir.tpf"), body).status());
    }

    @ParameterizedTest
    @ValueSource(strings = {"xls", "xlsx"})
    void workbookInfoListsSheets(String kind) throws Exception {
        Reply reply = TestServer.call("POST", "/import/" + kind + "/info", path(workbook(kind)));
        assertEquals(200, reply.status());
        // The counts include the hidden row and column, giving six rows and four columns; the
        // empty sheet reports zeros.
        assertEquals(TestServer.MAPPER.readTree("{\"sheets\":[{\"index\":0,\"name\":\"Data\",\"rows\":6,\"columns\":4},"
                + "{\"index\":1,\"name\":\"Empty\",\"rows\":0,\"columns\":0}]}"), reply.json());
    }

    @ParameterizedTest
    @ValueSource(strings = {"xls", "xlsx"})
    void previewWithFirstRowAsNamesSkipsHiddenRowsAndColumns(String kind) throws Exception {
        String body = path(workbook(kind));
        // By default the first row supplies the names and hidden rows and columns are skipped, so
        // secret and hidden are gone. Numbers stay numbers, dates become ISO text and a blank cell
        // becomes null; score is string at the default threshold because of n/a.
        Reply reply = TestServer.call("POST", "/import/" + kind + "/preview/0", body);
        assertEquals(200, reply.status());
        assertEquals(TestServer.MAPPER.readTree("{\"variableNames\":[\"name\",\"score\",\"born\"],"
                + "\"variableTypes\":[\"string\",\"string\",\"date\"],\"rows\":[[\"ann\",1.5,\"2001-02-03\"],"
                + "[\"bob\",\"n/a\",\"2002-03-04\"],[\"cy\",3.0,\"2003-04-05\"],[\"dee\",4.0,null]]}"), reply.json());
        // three numbers of four non-empty cells: numeric from 75 %
        JsonNode types = TestServer.call("POST", "/import/" + kind + "/preview/0?dataTypeMinPercentage=75", body)
                .json().get("variableTypes");
        assertEquals("numeric", types.get(1).asText());
    }

    @ParameterizedTest
    @ValueSource(strings = {"xls", "xlsx"})
    void previewWithoutNamesKeepsEveryRowAndColumn(String kind) throws Exception {
        JsonNode preview = TestServer.call("POST",
                "/import/" + kind + "/preview/0?firstRowIsVarNames=false&ignoreHiddenRowsCols=false",
                path(workbook(kind))).json();
        // Without header names the columns are called V1 to V4, and all six rows come back, the
        // header and the hidden row included.
        assertEquals(TestServer.MAPPER.readTree("[\"V1\",\"V2\",\"V3\",\"V4\"]"), preview.get("variableNames"));
        assertEquals(6, preview.get("rows").size());
        assertEquals("name", preview.get("rows").get(0).get(0).asText());
        assertEquals("hidden", preview.get("rows").get(5).get(0).asText());
        // With the header text counted as data, the born column is reported as string.
        assertEquals("string", preview.get("variableTypes").get(3).asText());
    }

    @ParameterizedTest
    @ValueSource(strings = {"xls", "xlsx"})
    void onlyAWorkbookOfTheRightKindIsValid(String kind) throws Exception {
        String good = path(workbook(kind));
        Reply valid = TestServer.call("POST", "/import/" + kind + "/validation", good);
        assertEquals(200, valid.status());
        assertEquals(true, valid.json().get("valid").asBoolean());

        // A workbook of the other kind counts as invalid just like a missing file: validation
        // replies 404 with valid false, and info and preview also answer 404.
        String otherKind = path(workbook(kind.equals("xls") ? "xlsx" : "xls"));
        String missing = path(dir.resolve("missing." + kind).toString());
        for (String bad : List.of(otherKind, missing)) {
            Reply reply = TestServer.call("POST", "/import/" + kind + "/validation", bad);
            assertEquals(404, reply.status(), bad);
            assertEquals(false, reply.json().get("valid").asBoolean());
            assertEquals(404, TestServer.call("POST", "/import/" + kind + "/info", bad).status());
            assertEquals(404, TestServer.call("POST", "/import/" + kind + "/preview/0", bad).status());
        }
        // Sheet index 2 does not exist, because the workbook has only sheets 0 and 1.
        assertEquals(404, TestServer.call("POST", "/import/" + kind + "/preview/2", good).status());
    }

    private static String path(String file) throws Exception {
        // Building the body with Jackson escapes any backslashes or quotes in the temporary path,
        // which plain string joining would not.
        return TestServer.MAPPER.createObjectNode().put("path", file).toString();
    }

    /** Sheet "Data": a header row, four rows, a hidden fifth row and a hidden third column; sheet "Empty". */
    private String workbook(String kind) throws Exception {
        // HSSF writes the binary xls format and XSSF the xlsx one; the workbook is closed when the
        // helper returns.
        try (Workbook wb = kind.equals("xls") ? new HSSFWorkbook() : new XSSFWorkbook()) {
            CellStyle date = wb.createCellStyle();
            // The date format marks the LocalDate cells as dates, so readers see dates and not
            // plain numbers.
            date.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
            Object[][] rows = {{"name", "score", "secret", "born"},
                {"ann", 1.5, "s", LocalDate.of(2001, 2, 3)}, {"bob", "n/a", "s", LocalDate.of(2002, 3, 4)},
                {"cy", 3.0, "s", LocalDate.of(2003, 4, 5)}, {"dee", 4.0, "s", null},
                {"hidden", 9.0, "s", LocalDate.of(2005, 6, 7)}};
            Sheet sheet = wb.createSheet("Data");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                // Only String, Double and LocalDate values are written, which is why the numbers
                // are given as doubles; null leaves the created cell blank.
                for (int c = 0; c < rows[r].length; c++) {
                    Object value = rows[r][c];
                    Cell cell = row.createCell(c);
                    if (value instanceof String s) {
                        cell.setCellValue(s);
                    } else if (value instanceof Double d) {
                        cell.setCellValue(d);
                    } else if (value instanceof LocalDate d) {
                        cell.setCellValue(d);
                        cell.setCellStyle(date);
                    }
                }
            }
            // Hides the secret column, index 2.
            sheet.setColumnHidden(2, true);
            // Zero height hides row 5, the hidden row.
            sheet.getRow(5).setZeroHeight(true);
            // An empty sheet, which info reports with zero rows and columns.
            wb.createSheet("Empty");
            File file = dir.resolve("book." + kind).toFile();
            // The workbook is written to disk before the helper returns its path.
            try (OutputStream out = new FileOutputStream(file)) {
                wb.write(out);
            }
            return file.getPath();
        }
    }
}
