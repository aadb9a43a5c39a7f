package slo.lesnik;

/**
 * Holds the update service's reply: status, title, description and url. The fields are
 * package-private, and url has a setter but no getter.
 */
public class DayInfo
{
    String description;
    int status;
    String url;
    String title;

    public String getDescription()
    {
        return description;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public  int getStatus()
    {
        return this.status;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
