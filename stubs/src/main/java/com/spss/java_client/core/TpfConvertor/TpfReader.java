// Stand-in for the host program's .tpf reader: fills text data-access data from a file SerializeData wrote.
package com.spss.java_client.core.TpfConvertor;

import com.spss.java_client.core.documents.data.data_access.text.CaseDescriptor;
import com.spss.java_client.core.documents.data.data_access.text.TextDac;
import com.spss.java_client.core.documents.data.data_access.text.VariableDescriptor;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class TpfReader {

    private final TextDac.TextDacData mDacData;

    public TpfReader(TextDac.TextDacData dacData) {
        mDacData = dacData;
    }

    public TextDac.TextDacData getDacData() {
        return mDacData;
    }

    @SuppressWarnings("unchecked")
    public boolean readSerializedData(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            Map<String, Object> m = (Map<String, Object>) in.readObject();
            CaseDescriptor cd = mDacData.getCaseDescriptor();
            cd.setNumVarsRepresentCase((Integer) m.get("CD_VARSLINES"));
            cd.setIsLineACase((Boolean) m.get("CD_CASELINE"));
            String delimiters = (String) m.get("CD_DELIMSTR");
            cd.setIsTabDelim(delimiters.contains("\t"));
            cd.setIsSpaceDelim(delimiters.contains(" "));
            cd.setIsCommaDelim(delimiters.contains(","));
            cd.setIsSemiColonDelim(delimiters.contains(";"));
            cd.setIsOtherDelim((Boolean) m.get("CD_ISOTHRDLM"));
            cd.setOtherDelimiter((String) m.get("CD_OTHRDLM"));
            cd.setCutPoints((ArrayList<Integer>) m.get("CD_CUT_POINTS"));
            cd.setIsDecimalSymbolPeriod((Boolean) m.get("CD_IS_DECIMAL_SYMBOL_PERIOD"));
            cd.setStripTrailingSpaces((Boolean) m.get("CD_REMOVE_TRAILING_SPACES"));
            cd.setStripLeadingSpaces((Boolean) m.get("CD_REMOVE_LEADLING_SPACES"));
            cd.setPercentageOfValuesToDetermineType((Double) m.get("CD_PERCENT_VALUES_DETERMINE_TYPE"));
            cd.setIsFixedWidth(!(Boolean) m.get("DF_DELIM"));
            cd.setFirstNumCases((Integer) m.get("DF_NCASES"));
            cd.setRandomPercentageCases((Integer) m.get("DF_PERCNT"));
            int cases = (Integer) m.get("DF_NUMIMP");
            cd.setIsAllCases(cases == 0);
            cd.setIsFirstNumCases(cases == 1);
            cd.setIsRandomPercentageCases(cases == 2);
            cd.setNumLinesRepresentCase((Integer) m.get("DF_LINESCASE"));
            cd.setCaseStartLineNumber((Integer) m.get("DF_FSTDATA"));
            cd.setVarsAtTopOfFile((Boolean) m.get("DF_VARSTOP"));
            cd.setVarsStartLineNumber((Integer) m.get("DF_VAR_START_LINE_NUM"));
            cd.setCacheData((Boolean) m.get("DF_CACHE"));
            cd.setIsSingleQuoteQualifier((Boolean) m.get("DF_ISSINGLEQUAL"));
            cd.setIsDoubleQuoteQualifier((Boolean) m.get("DF_ISDOUBLEQUAL"));
            cd.setIsOtherQualifier((Boolean) m.get("DF_ISOTHERQUAL"));
            cd.setOtherQualifier((String) m.get("DF_TQUAL"));
            for (Map<String, Object> v : (Vector<Map<String, Object>>) m.get("DF_VARDESC")) {
                mDacData.getVariableDescriptors(false).add(new VariableDescriptor((String) v.get("VD_ORIGVNAME"),
                        (String) v.get("VD_STRVARNAME"), (Double) v.get("VD_VARLEN"), (Integer) v.get("VD_VARLINE"),
                        (Integer) v.get("VD_VARCOL"), (VariableDescriptor.VarType) v.get("VD_VARTYPE"),
                        (Integer) v.get("VD_STRDATEF")));
            }
            cd.setIsReadFromTPF(true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
