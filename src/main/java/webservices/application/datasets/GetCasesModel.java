/*
 * Read-only reply body holding a block of case values as rows of cells, the dataset name and the
 * total case count, each set once by the constructor.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Cases of a dataSet")
public class GetCasesModel {
    private Object[][] m_cases;
    private String m_dataSetName;
    private long m_caseCount;

    public GetCasesModel(Object[][] cases, String name, long caseCount) {
        this.m_cases = cases;
        this.m_dataSetName = name;
        this.m_caseCount = caseCount;
    }

    public Object[][] getCases() {
        return m_cases;
    }

    public String getName() {
        return m_dataSetName;
    }

    /**
     * Jackson's bean naming turns this getter into the case_count property that the tests read.
     */
    public long getCase_count() {
        return m_caseCount;
    }
}
