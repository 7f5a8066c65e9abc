// Stand-in for the host program's answer to opening a production-job file.
package com.spss.reactui.production.dto;

import com.spss.reactui.table.dto.ProductionJobModel;

public class OpenProductionJobFileResp {

    private final String mJobId;
    private final String mPath;
    private final ProductionJobModel mJob;

    public OpenProductionJobFileResp(String jobId, String path, ProductionJobModel job) {
        mJobId = jobId;
        mPath = path;
        mJob = job;
    }

    public String getJobId() {
        return mJobId;
    }

    public String getPath() {
        return mPath;
    }

    public ProductionJobModel getJob() {
        return mJob;
    }
}
