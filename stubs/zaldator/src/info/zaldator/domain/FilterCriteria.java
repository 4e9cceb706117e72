// Stand-in for the outside Zaldator application's filter on a column of the item list.
package info.zaldator.domain;

import java.io.Serializable;

public class FilterCriteria implements Serializable {

    public enum Expression {
        CONTAINS
    }

    private Object value;
    private Expression expression;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }
}
