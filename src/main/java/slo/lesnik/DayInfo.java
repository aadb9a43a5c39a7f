package slo.lesnik;

/**
 * Holds a day's label, index, date and precipitation. The fields are package-private, and
 * precipitation has a setter but no getter.
 */
public class DayInfo
{
    String label;
    int dayIndex;
    String precipitation;
    String date;

    public String getLabel()
    {
        return label;
    }

    public void setDayIndex(int dayIndex)
    {
        this.dayIndex = dayIndex;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public  int getDayIndex()
    {
        return this.dayIndex;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getDate()
    {
        return this.date;
    }

    public void setPrecipitation(String precipitation)
    {
        this.precipitation = precipitation;
    }
}
