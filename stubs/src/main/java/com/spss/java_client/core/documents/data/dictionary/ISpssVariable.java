// Stand-in for the host program's dictionary variable.
package com.spss.java_client.core.documents.data.dictionary;

import com.spss.java_client.core.documents.data.dictionary.value_labels.IValueLabelMap;

public interface ISpssVariable {

    /** Missing-value rule: the number of discrete values, or a range (with one discrete value). */
    enum Rule {
        NONE(0), ONE_VALUE(1), TWO_VALUES(2), THREE_VALUES(3), RANGE(-2), RANGE_AND_VALUE(-3);

        private final int value;

        Rule(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static Rule fromShort(short value) {
            for (Rule rule : values()) {
                if (rule.value == value) {
                    return rule;
                }
            }
            throw new IllegalArgumentException("No missing-value rule " + value);
        }
    }

    int getId();

    String getName();

    void setName(String name);

    String getLabel();

    void setLabel(String label);

    /** 0 numeric, otherwise the width of a string. */
    short getType();

    void setType(short type);

    Role getRole();

    void setRole(Role role);

    MeasurementLevel getMeasurementLevel();

    void setMeasurementLevel(MeasurementLevel level);

    DisplayAlignment getDisplayAlignment();

    void setDisplayAlignment(DisplayAlignment alignment);

    short getDisplayWidth();

    void setDisplayWidth(short width);

    SPSS_Format getFormat();

    void setFormat(SPSS_Format format);

    void setWriteFormat(SPSS_Format format);

    IValueLabelMap getValueLabels();

    void setValueLabels(IValueLabelMap labels);

    /** Copies the missing values into v1 to v3 and returns the rule. */
    Rule getMissingValues(OBS v1, OBS v2, OBS v3);

    void setMissingValues(Rule rule, OBS v1, OBS v2, OBS v3);

    /** Discrete numeric missing values; nulls are left out. */
    void setMissingValues(Double v1, Double v2, Double v3);

    /** Discrete string missing values; nulls are left out. */
    void setMissingValues(String v1, String v2, String v3);
}
