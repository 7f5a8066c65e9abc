/*
 * Writes a text-import description to a file through the shared SerializeData singleton. serialize
 * locks that singleton, empties its map and then fills it in a fixed order: case-descriptor keys,
 * data-file keys, and last a vector of per-variable maps under DF_VARDESC. It then writes the map
 * to the given path. serializeCaseDescriptor and serializeDataFile put straight into the shared
 * map, so they rely on serialize having cleared it and holding its lock.
 */
package webservices.application.data;

import com.spss.java_client.core.TpfConvertor.KeyAlreadyExistsException;
import com.spss.java_client.core.TpfConvertor.SerializeData;

import java.util.HashMap;
import java.util.Vector;

public class TpfWriter {

    private CaseDescriptorModel mCaseDescriptor;

    private Vector<VariableDescriptorModel> mVariableDescriptorModels;

    public TpfWriter(CaseDescriptorModel caseDescriptor, Vector<VariableDescriptorModel> variableDescriptorModels) {
        mCaseDescriptor = caseDescriptor;
        mVariableDescriptorModels = variableDescriptorModels;
    }

    public CaseDescriptorModel getCaseDescriptor() {
        return mCaseDescriptor;
    }

    public Vector<VariableDescriptorModel> getVariableDescriptors() {
        return mVariableDescriptorModels;
    }

    public boolean serialize(String filePath) {
        System.out.println(filePath);
        SerializeData s = SerializeData.getInstance();
        synchronized (s) { // one shared map: a save fills and writes it alone
            // Clearing first keeps keys left from an earlier save from colliding with this one,
            // since putObject can throw KeyAlreadyExistsException.
            s.clearMap();
            serializeCaseDescriptor();
            serializeDataFile();
            // Each variable becomes its own map, kept in list order; with zero variables an empty
            // vector is still stored.
            int i = 0, size = getVariableDescriptors().size();
            Vector<HashMap<String, Object>> varDescs = new Vector<HashMap<String, Object>>();
            for (; i < size; i++) {
                varDescs.add(serializeVarDescriptor(getVariableDescriptors().get(i)));
            }
            try {
                s.putObject("DF_VARDESC", varDescs);
            } catch (KeyAlreadyExistsException e) {
                // A failed put is only printed, and the map is still written without DF_VARDESC.
                e.printStackTrace();
            }
            // The result compares the returned String with filePath by reference, so true needs
            // writeObject to hand back the very object it was given.
            String file = s.writeObject(filePath);
            return file == filePath;
        }
    }

    public void serializeCaseDescriptor() {
        CaseDescriptorModel cd = getCaseDescriptor();
        SerializeData s = SerializeData.getInstance();
        // All puts share one try, so a failing key skips every later key in this method, while
        // serialize carries on and still writes the file.
        try {
            s.putObject("CD_VARSLINES", cd.getNumVarsRepresentCase());
            s.putObject("CD_MISSVALUS", 0); // default 0
            s.putObject("CD_CASELINE", cd.getIsLineACase());
            // Delimiters are appended in a fixed order: with tab and comma selected the string is
            // "\t,", and with none selected it is empty.
            StringBuffer buf = new StringBuffer();
            if (cd.getIsTabDelimited())
                buf.append("\t");
            if (cd.getIsSpaceDelimited())
                buf.append(" ");
            if (cd.getIsCommaDelimited())
                buf.append(",");
            if (cd.getIsSemiColonDelimited())
                buf.append(";");
            s.putObject("CD_DELIMSTR", buf.toString());
            s.putObject("CD_ISOTHRDLM", cd.getIsOtherDelimited());
            // CD_OTHRDLM is absent unless the flag stored just above is true.
            if (cd.getIsOtherDelimited())
                s.putObject("CD_OTHRDLM", cd.getOtherDelimiter());
            s.putObject("CD_CUT_POINTS", cd.getCutPoints());
            s.putObject("CD_IS_DECIMAL_SYMBOL_PERIOD", cd.getDecimalSymbolIsPeriod());
            s.putObject("CD_REMOVE_TRAILING_SPACES", cd.getStripTrailingSpaces());
            s.putObject("CD_REMOVE_LEADLING_SPACES", cd.getStripLeadingSpaces());
            s.putObject("CD_PERCENT_VALUES_DETERMINE_TYPE", cd.getPercentageOfValuesToDetermineType());
        } catch (KeyAlreadyExistsException e) {
            e.printStackTrace();
        }
    }

    public void serializeDataFile() {
        SerializeData s = SerializeData.getInstance();
        try {
            // DF_DELIM is the inverse of fixed width, so a fixed-width layout stores false.
            s.putObject("DF_DELIM", !mCaseDescriptor.getIsFixedWidth());
            s.putObject("DF_NCASES", mCaseDescriptor.getFirstNumCases());
            s.putObject("DF_PERCNT", mCaseDescriptor.getRandomPercentageCases());
            // All-cases is tested first, so it wins when both flags are true: all gives 0, first-N
            // gives 1, and neither gives 2.
            if (mCaseDescriptor.getIsAllCases())
                s.putObject("DF_NUMIMP", 0);
            else if (mCaseDescriptor.getIsFirstNumCases())
                s.putObject("DF_NUMIMP", 1);
            else
                s.putObject("DF_NUMIMP", 2);
            s.putObject("DF_LINESCASE", mCaseDescriptor.getNumLinesRepresentCase());
            s.putObject("DF_FSTDATA", mCaseDescriptor.getCaseStartLineNumber());
            s.putObject("DF_VARSTOP", mCaseDescriptor.getHasVarsAtTopOfFile());
            s.putObject("DF_VAR_START_LINE_NUM", mCaseDescriptor.getVarsStartLineNumber());
            s.putObject("DF_SAMPLE", 0);
            // DF_FIXLINES repeats the value stored under DF_LINESCASE.
            s.putObject("DF_FIXLINES", mCaseDescriptor.getNumLinesRepresentCase());
            s.putObject("DF_CACHE", mCaseDescriptor.getCacheData());
            s.putObject("DF_ISSINGLEQUAL", mCaseDescriptor.getIsSingleQuoteQualifier());
            s.putObject("DF_ISDOUBLEQUAL", mCaseDescriptor.getIsDoubleQuoteQualifier());
            s.putObject("DF_ISOTHERQUAL", mCaseDescriptor.getIsOtherQualifier());
            // DF_TQUAL is written only when the other-qualifier flag is true.
            if (mCaseDescriptor.getIsOtherQualifier())
                s.putObject("DF_TQUAL", mCaseDescriptor.getOtherQualifier());
        } catch (KeyAlreadyExistsException e) {
            e.printStackTrace();
        }
    }

    public HashMap<String, Object> serializeVarDescriptor(VariableDescriptorModel varDesc) {
        // Builds a private HashMap instead of using the shared map, so a duplicate key overwrites
        // rather than throwing; serialize collects these maps into DF_VARDESC.
        HashMap<String, Object> objSubMap = new HashMap<String, Object>();
        objSubMap.put("VD_VARLEN", varDesc.getVarLength());
        objSubMap.put("VD_VARLINE", varDesc.getVarLine());
        objSubMap.put("VD_VARCOL", varDesc.getVarCol());
        objSubMap.put("VD_VARTYPE", varDesc.getVarType());
        objSubMap.put("VD_ORIGVNAME", varDesc.getOrigVarName());
        objSubMap.put("VD_STRVARNAME", varDesc.getModifiedVarName());
        objSubMap.put("VD_STRDATEF", varDesc.getDateVarType());
        return objSubMap;
    }

    @Override
    public String toString() {
        return "TpfWriter{" +
                "mCaseDescriptor=" + mCaseDescriptor +
                ", mVariableDescriptorModels=" + mVariableDescriptorModels +
                '}';
    }
}
