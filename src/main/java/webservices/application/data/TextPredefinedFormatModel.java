/*
 * Holds one case descriptor and one vector of variable descriptors, the same pair that TpfWriter's
 * constructor takes. The no-argument constructor leaves both null until the setters run.
 */
package webservices.application.data;

import java.util.Vector;

public class TextPredefinedFormatModel {

    private Vector<VariableDescriptorModel> mVariableDescriptors;

    private CaseDescriptorModel mCaseDescriptor;

    public TextPredefinedFormatModel(Vector<VariableDescriptorModel> variableDescriptors, CaseDescriptorModel caseDescriptor) {
        // The caller's Vector is kept as is, so later changes to it show through
        // getVariableDescriptors.
        mVariableDescriptors = variableDescriptors;
        mCaseDescriptor = caseDescriptor;
    }

    public TextPredefinedFormatModel() {
    }

    public Vector<VariableDescriptorModel> getVariableDescriptors() {
        return mVariableDescriptors;
    }

    public CaseDescriptorModel getCaseDescriptor() {
        return mCaseDescriptor;
    }

    public void setVariableDescriptors(Vector<VariableDescriptorModel> variableDescriptors) {
        mVariableDescriptors = variableDescriptors;
    }

    public void setCaseDescriptor(CaseDescriptorModel caseDescriptor) {
        mCaseDescriptor = caseDescriptor;
    }
}
