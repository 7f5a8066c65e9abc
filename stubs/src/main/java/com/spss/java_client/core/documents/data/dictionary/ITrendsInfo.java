// Stand-in for the host program's time-series (trends) information of a dataset.
package com.spss.java_client.core.documents.data.dictionary;

public interface ITrendsInfo {

    int getNDateVars();

    int getMajorVarStart();

    int getMinorIncr();

    boolean getPeriodSet();

    int getPeriod();

    boolean getUseLo();

    boolean getUseLoDate();

    long getUseLoCase();

    boolean getUseHi();

    boolean getUseHiDate();

    long getUseHiCase();

    boolean getPredLo();

    boolean getPredLoDate();

    long getPredLoCase();

    boolean getPredHi();

    boolean getPredHiDate();

    long getPredHiCase();

    OBS getUseVarLo(int which);

    OBS getUseVarHi(int which);

    OBS getPredVarLo(int which);

    OBS getPredVarHi(int which);

    int getDateVarDSIndex(int which);

    String getDateVarString(int which);

    int getDateVarPeriodicity(int which);
}
