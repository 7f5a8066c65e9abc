// Stand-in for the host program's trends information.
package com.spss.java_client.core.documents.data.dictionary;

import java.util.ArrayList;
import java.util.List;

/** Built from the date variables YEAR_ to SECOND_; no USE or PREDICT range is set. */
public class TrendsInfo implements ITrendsInfo {

    private static final String[] NAMES = {"YEAR_", "QUARTER_", "MONTH_", "WEEK_", "DAY_", "HOUR_", "MINUTE_", "SECOND_"};
    private static final int[] PERIODICITIES = {0, 4, 12, 52, 7, 24, 60, 60};

    /** Per date variable, outermost first: its index in NAMES and its index in the data source. */
    private final List<int[]> dateVars = new ArrayList<>();
    private final int majorStart;

    TrendsInfo(DataSrc src) {
        for (int kind = 0; kind < NAMES.length; kind++) {
            for (int i = 0; i < src.getVariableCount(); i++) {
                if (NAMES[kind].equalsIgnoreCase(src.getVariable(i).getName())) {
                    dateVars.add(new int[] {kind, i});
                }
            }
        }
        majorStart = dateVars.isEmpty() || src.rowCount() == 0 ? 0 : (int) src.getCell(0, dateVars.get(0)[1]).getNum();
    }

    @Override
    public int getNDateVars() {
        return dateVars.size();
    }

    @Override
    public int getMajorVarStart() {
        return majorStart;
    }

    @Override
    public int getMinorIncr() {
        return 1;
    }

    @Override
    public boolean getPeriodSet() {
        return false;
    }

    /** The periodicity of the innermost date variable. */
    @Override
    public int getPeriod() {
        return dateVars.isEmpty() ? 0 : getDateVarPeriodicity(dateVars.size() - 1);
    }

    @Override
    public boolean getUseLo() {
        return false;
    }

    @Override
    public boolean getUseLoDate() {
        return false;
    }

    @Override
    public long getUseLoCase() {
        return 0;
    }

    @Override
    public boolean getUseHi() {
        return false;
    }

    @Override
    public boolean getUseHiDate() {
        return false;
    }

    @Override
    public long getUseHiCase() {
        return 0;
    }

    @Override
    public boolean getPredLo() {
        return false;
    }

    @Override
    public boolean getPredLoDate() {
        return false;
    }

    @Override
    public long getPredLoCase() {
        return 0;
    }

    @Override
    public boolean getPredHi() {
        return false;
    }

    @Override
    public boolean getPredHiDate() {
        return false;
    }

    @Override
    public long getPredHiCase() {
        return 0;
    }

    @Override
    public OBS getUseVarLo(int which) {
        return new OBS();
    }

    @Override
    public OBS getUseVarHi(int which) {
        return new OBS();
    }

    @Override
    public OBS getPredVarLo(int which) {
        return new OBS();
    }

    @Override
    public OBS getPredVarHi(int which) {
        return new OBS();
    }

    @Override
    public int getDateVarDSIndex(int which) {
        return dateVars.get(which)[1];
    }

    @Override
    public String getDateVarString(int which) {
        return NAMES[dateVars.get(which)[0]];
    }

    @Override
    public int getDateVarPeriodicity(int which) {
        return PERIODICITIES[dateVars.get(which)[0]];
    }
}
