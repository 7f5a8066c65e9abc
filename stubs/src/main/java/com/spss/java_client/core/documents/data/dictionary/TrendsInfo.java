// Stand-in for the host program's trends information; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary;

/** Built from the date variables YEAR_ to SECOND_; no USE or PREDICT range is set. */
public class TrendsInfo implements ITrendsInfo {

    TrendsInfo(SpssDataSrc src) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public int getNDateVars() {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public int getMajorVarStart() {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public int getMinorIncr() {
        return 1;
    }

    @Override
    public boolean getPeriodSet() {
        return false;
    }

    @Override
    public int getPeriod() {
        throw new UnsupportedOperationException("issue 3");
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
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public String getDateVarString(int which) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Override
    public int getDateVarPeriodicity(int which) {
        throw new UnsupportedOperationException("issue 3");
    }
}
