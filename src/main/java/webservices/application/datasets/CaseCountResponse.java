/*
 * Wraps one dataset case count as a long behind getCase_count and setCase_count; the only
 * constructor requires a count.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Response for case count of dataSet")
public class CaseCountResponse {
    private long m_caseCount;

    public CaseCountResponse(long caseCount) {
        this.m_caseCount = caseCount;
    }

    public long getCase_count() {
        return m_caseCount;
    }

    public void setCase_count(long caseCount) {
        this.m_caseCount = caseCount;
    }
}
