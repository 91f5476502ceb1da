/**
 * The no-argument constructor leaves name and position null and isValid false. Only the
 * two-argument constructor marks the talent valid.
 */
public class ImportSubTalent
{
    // et midlertidig spillerobjekt til bruk under import av submissions, slik
    // at jeg sikrer meg at jeg har alle importerte spillere før jeg lager en
    // endelig submission.
    private String name;
    private String position;
    private boolean isValid;

    public ImportSubTalent() {}

    public ImportSubTalent(String na, String po)
    {
        name = na;
        position = po;
        isValid = true;
    }

    public String getName() {return name;}
    public String getPosition() {return position;}
    public boolean isValid() {return isValid;}

    public void setName(String s) {name=s;}
    public void setPosition(String s) {position=s;}
    public void setValid(boolean b) {isValid = b;}
}
