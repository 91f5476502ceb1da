/**
 * Holds one match: an id, the home and away club names and a derby flag, all set through setters.
 * amIhome calls equals on home, so home must be set before it is used.
 */
public class Fixture
{  private int matchid;
 private String home;
 private String away;
 private boolean derby;

  public boolean amIhome(String s)
   {if (home.equals(s))
    {return true;
    }
    else return false;
   }


  public int getMatchID() {return matchid;}
  public String getHome() {return home;}
  public String getAway() {return away;}
  public boolean isDerby() {return derby;}

  public void setDerby(boolean b) {derby = b;}
  public void setMatchID(int i) {matchid = i;}
  public void setHome(String s) {home = s;}
  public void setAway(String s) {away = s;}


}
