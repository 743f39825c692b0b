/*
 * Holds the search values that CashflowDbManager.getCashflows turns into SQL conditions. Each
 * field starts at a value that adds no condition, so a new filter returns every cashflow. The
 * setters store values without checks.
 */
package pojos;

import java.util.Date;

/**
 * The search options over the cashflows. Unset values: type ALL, category -1, null dates, an empty
 * concept and amounts below 0.
 */
public class CashflowFilter {

    private Settings.ECategoryTypes type = Settings.ECategoryTypes.ALL;
    /**
     * The query adds a category condition only for ids above 0.
     */
    private int categoryID = -1;
    private Date minDate = null;
    private Date maxDate = null;
    /**
     * An empty concept and a null one both skip the concept condition.
     */
    private String concept = "";
    /**
     * 0 counts as set: a search from 0 to 0.1 keeps only amounts in that range.
     */
    private float minAmount = -1;
    private float maxAmount = -1;

    public Settings.ECategoryTypes getType() {
        return type;
    }

    public void setType(Settings.ECategoryTypes type) {
        this.type = type;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public float getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(float maxAmount) {
        this.maxAmount = maxAmount;
    }
}
