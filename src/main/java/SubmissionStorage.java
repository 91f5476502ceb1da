/*
 * Loads and saves a club's submission as one text of '#'-separated fields headed by "Rosedale Open
 * Submission" and a format version. loadSubmission(File) reads the whole file through FilLeser,
 * checks the header and version, asks rosed to clear its state, then hands one shared
 * StringTokenizer to the section loaders in a fixed order: discoveries, coaching, match orders,
 * venues and, for version 2, broadcast, market, default orders, season and issue. Each loader
 * consumes exactly its own tokens and applies its effects to the club and to rosed as it reads, so
 * the order of calls must match the order the save methods write. Lists are written as a count
 * followed by that many records.
 */
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class SubmissionStorage {
    /**
     * Last submission loaded or saved; loadSubmission(File) returns this field.
     */
    private Submission submi;
    private FilSkriver skriveren;
    private FilLeser leseren;
    /**
     * Field separator. StringTokenizer drops empty fields between two separators, so every written
     * field must be non-empty or all later fields shift.
     */
    private String skilletegn = "#";
    /**
     * Format written by saveSubmission and the highest format loadSubmission(File) accepts.
     */
    private int currentVersion = 2;
    private Rosedale rosed;
    /**
     * Refreshed from rosed at each load and save, and read by every section loader.
     */
    private Club klubben;
    
    /** Creates a new instance of SubmissionStorage */
    public SubmissionStorage(Rosedale r) {
        rosed = r;
        klubben = rosed.getClub();
    }
    
    public Submission loadSubmission(File fil) {
        klubben = rosed.getClub();
        leseren = new FilLeser(fil);
        String hentet = leseren.lesString();
        StringTokenizer innsending = new StringTokenizer(hentet, skilletegn);
        String st = innsending.hasMoreTokens() ? innsending.nextToken() : "";
        // Only a file whose first field is exactly this header is parsed. Any other file, an empty
        // one or one that can't be read, reports an error and returns null.
        if (!st.equals("Rosedale Open Submission")) {
            rosed.globalErrorMessage("File format unknown or file corrupt.");
            return null;
        }
        // A header with no version field, or a non-numeric one, throws instead of returning null.
        st = innsending.nextToken();
        int in = Integer.parseInt(st);
        // With currentVersion 2, only versions 1 and 2 are parsed. Any other version skips the
        // load and returns the field submi as it stands.
        if ((in > 0) && (in < (currentVersion+1))) {
            // Current state is cleared only after the header and version pass, so a rejected file
            // leaves it untouched.
            rosed.clearForLoad();
            submi = loadSubmission(in, innsending);
        }
        return submi;
    }
    
    /**
     * Builds a new Submission from the tokenizer's remaining fields. Each pass of the version loop
     * reads one full record, and a file that ends just after its last separator gives exactly one
     * pass. Any version other than 1 or 2 returns an empty Submission. Calling this directly uses
     * the club taken at construction or at the last load or save.
     */
    public Submission loadSubmission(int versjon, StringTokenizer innhold) {
        submi = new Submission();

        rosed.setLastLoadedSubmissionFormat(versjon);
        
        if (versjon == 1) {
        
        // Version 1 records hold only the four sections saveSubmissionOld writes.
        while (innhold.hasMoreTokens()) {
            loadSubDiscovery(submi, innhold);
            loadSubCoach(submi, innhold);
            loadSubMatches(submi, innhold);
            loadSubVenues(submi, innhold);
            
            
        } // while
        }
        
        if (versjon == 2) {
        while (innhold.hasMoreTokens()) {
            loadSubDiscovery(submi, innhold);
            loadSubCoach(submi, innhold);
            loadSubMatches(submi, innhold);
            loadSubVenues(submi, innhold);
            
            
            // Broadcast text as written through purify, so an empty decision comes back as a
            // single space.
            String s = innhold.nextToken();
            submi.setBroadcast(s);

            loadSubMarket(submi, innhold);
            
            s = innhold.nextToken();
            int antallDefO = Integer.parseInt(s);
            
            // The count-prefixed default orders come back as when they are set by hand, which
            // also marks them new for rosed. The single " " saved when none were set is not a
            // priority.
            String[] defOrd = new String[antallDefO];
            for (int i = 0; i < antallDefO; i++) {
                s = innhold.nextToken();
                defOrd[i] = s;
            }
            if (antallDefO > 0 && !defOrd[0].equals(" ")) {
                rosed.setDefaultOrders(defOrd);
                submi.setDefaultOrders(defOrd);
            }
            
            // Season and issue are the last two fields of a version 2 record, written by
            // saveSubmission from rosed's values at save time.
            s = innhold.nextToken();
            int season = Integer.parseInt(s);
            s = innhold.nextToken();
            int issue = Integer.parseInt(s);
            // Recorded before the comparison, whether or not the bids are kept.
            rosed.setLastLoadedSubmissionSeason(season);
            rosed.setLastLoadedSubmissionIssue(issue);
            boolean same = true;
            if (season != rosed.getSeason()) same = false;
            if (issue != rosed.getIssue()) same = false;
            // The loaded bids are reset whenever the file's season or issue differs from the
            // current one.
            if (!same) {
                submi.flushGMBids();
                submi.flushTransferBids();
            }
            
        } // while
        }
        
        return submi;
    }
    
    /**
     * Reads a count and then that many player names. The coaching budget starts from the club's
     * original half VP, not the current one. Each named player who is found, is below potential
     * and whose half coaching cost still fits is coached, and the cost is taken off the budget.
     * Other names are skipped without error. Example: budget 7 and three players costing 3 each;
     * the first two are coached and 1 is left.
     */
    public void loadSubCoach(Submission submi, StringTokenizer innhold) {
        String s = innhold.nextToken();
        int antallTrente = Integer.parseInt(s);
        int treneri = klubben.getOriginalHalfVP();
        for (int i = 0; i < antallTrente; i++) {
            String navnet = innhold.nextToken();
            Player p = klubben.findPlayer(navnet);
            if ((p != null) && (p.getSkill() < p.getPotential()) && (treneri >= p.getHalfCoachingCosts())) {
                treneri -= p.getHalfCoachingCosts();
                p.coach();
                submi.addCoach(p);
            } // if != null
        } // coaching loop
        // Whatever the file asked for, the club's half VP ends at the budget left after this loop.
        klubben.setHalfVP(treneri);
        
        // Coaching counts as done when 0 or 1 is left, too little for more coaching. Example: 7
        // minus 3 minus 3 leaves 1, so it is done.
        boolean treneFerdig = false;
        if ((treneri > -1) && (treneri < 2)) treneFerdig = true;
        Enumeration<Player> players = klubben.getPlayers();
        Vector<Player> coachable = new Vector<Player>();
        while (players.hasMoreElements()) {
            Player pla = players.nextElement();
            if (pla.getSkill() < pla.getPotential()) coachable.add(pla);
        }
        // If no player is below potential, allCoached stays true, and coaching is done whenever
        // the budget is not negative.
        boolean allCoached = true;
        for (int i = 0; i < coachable.size(); i++) {
            Player pla = coachable.get(i);
            if (!pla.isBeingCoached()) allCoached = false;
        }
        if (allCoached && (treneri > -1)) treneFerdig = true;
        if (treneFerdig) rosed.doneCoaching();
    }
    
    /**
     * Reads a count and then name/position pairs. A position is accepted only if it is exactly one
     * of the single letters G, S, D, M or F. Entries are then ruled out when the club owns an old
     * player of that name or the name repeats an earlier entry; the first occurrence is kept.
     */
    public void loadSubDiscovery(Submission submi, StringTokenizer innhold) {
        String s = innhold.nextToken();
        int antallTalenter = Integer.parseInt(s);
        Vector<ImportSubTalent> henteTalenter = new Vector<ImportSubTalent>();
        for (int i = 0; i < antallTalenter; i++) {
            String namn = innhold.nextToken();
            String posisj = innhold.nextToken();
            boolean gyldig = false;
            if (posisj.equals("G")) gyldig = true;
            if (posisj.equals("S")) gyldig = true;
            if (posisj.equals("D")) gyldig = true;
            if (posisj.equals("M")) gyldig = true;
            if (posisj.equals("F")) gyldig = true;
            
            ImportSubTalent ist = new ImportSubTalent(namn, posisj);
            ist.setValid(gyldig);
            henteTalenter.add(ist);
        } // discovery loop
        // check for invalid entries in henteTalenter
        for (int i = 0; i < henteTalenter.size(); i++) {
            ImportSubTalent ist = henteTalenter.get(i);
            if (klubben.ownsOldPlayerCalled(ist.getName())) ist.setValid(false);
            if (i > 0) {
            for (int j = 0; j < i; j++) {
                if (ist.getName().equals(henteTalenter.get(j).getName())) ist.setValid(false);
            }
            }
        }
        boolean discoveryFail = true;
        for (int i = 0; i < henteTalenter.size(); i++) {
            ImportSubTalent ist = henteTalenter.get(i);
            // Room is recomputed each pass from rosed's maximum and the club's current talent
            // count. The test compares the size of the whole list, valid entries or not, with that
            // room. Example: maximum 5 and 3 talents held give room 2, so a list of three names
            // fails the test even if only two are valid.
            int maksnye = rosed.getMaxTalents() - klubben.getTalents();
            if (ist.isValid() && (henteTalenter.size() < (maksnye+1))) {
                discoveryFail = false;
                Player p = new Player(ist.getName());
                p.setAge("ap");
                p.setPositions(ist.getPosition());
                klubben.addFreshTalent(p);
                submi.addDiscovery(p);
            }
        }
        // Discoveries are marked done only if at least one talent was added.
        if (!discoveryFail) rosed.doneDiscoveries();
    }
    
    /**
     * Reads the version 2 market section. Game market bids are count-prefixed triples of lot, name
     * and bid, and transfer bids are lot/bid pairs with no name. After the bids come the purchase
     * and sale condition texts, count-prefixed sales and the private trade text. Each lot number
     * read is stored as both current and original lot, matching saveSubmission, which writes the
     * original lot.
     */
    public void loadSubMarket(Submission submi, StringTokenizer innhold) {
        int antallBud = Integer.parseInt(innhold.nextToken());
        for (int i = 0; i < antallBud; i++) {
            PlayerBid pb = new PlayerBid();
            int lotten = Integer.parseInt(innhold.nextToken());
            pb.setLotNr(lotten);
            pb.setOriginalLotNr(lotten);
            pb.setName(innhold.nextToken());
            pb.setBid(Integer.parseInt(innhold.nextToken()));
            submi.addGMBid(pb);
        }
        antallBud = Integer.parseInt(innhold.nextToken());
        for (int i = 0; i < antallBud; i++) {
            PlayerBid pb = new PlayerBid();
            int lotten = Integer.parseInt(innhold.nextToken());
            pb.setLotNr(lotten);
            pb.setOriginalLotNr(lotten);
            pb.setBid(Integer.parseInt(innhold.nextToken()));
            submi.addTransferBid(pb);
        }

        submi.setPurchaseConditions(innhold.nextToken());
        submi.setSaleConditions(innhold.nextToken());
        
        int antallSalg = Integer.parseInt(innhold.nextToken());
        for (int i = 0; i < antallSalg; i++) {
            PlayerSale ps = new PlayerSale();
            // A sale whose player name is not found still consumes its three fields, so later
            // fields stay aligned, but it is not added.
            String navnet = innhold.nextToken();
            Player p = klubben.findPlayer(navnet);
            ps.setPlayer(p);
            String toNL = innhold.nextToken();
            // Only the exact field "1" marks a sale to NL, which is how saveSubmission writes
            // true.
            if (toNL.equals("1")) {
                ps.setToNL(true);
            } else {
                ps.setToNL(false);
            }
            ps.setValg(Integer.parseInt(innhold.nextToken()));
            if (p != null) submi.addSale(p, ps.isToNL(), ps.getValg());
        }
        submi.setPrivateTrade(innhold.nextToken());
    }
    
    /**
     * Reads count-prefixed match orders. Each order holds the match ID, a home flag (1 is home),
     * the opponent, five rough values, home values for slots 3 to 5 and then count-prefixed
     * name/selection pairs. Names not found in the club are dropped. rosed is told each match is
     * set up, and later games are rechecked, as each plan is read and before any validation. The
     * plan starts valid, and the second loop can then mark it invalid.
     */
    public void loadSubMatches(Submission submi, StringTokenizer innhold) {
        String s = innhold.nextToken();
        int antallKampordre = Integer.parseInt(s);
        for (int i = 0; i < antallKampordre; i++) {
            Matchplan mp = new Matchplan();
            s = innhold.nextToken();
            mp.setMatchID(Integer.parseInt(s));
            boolean isHome = false;
            s = innhold.nextToken();
            if (Integer.parseInt(s) == 1) isHome = true;
            mp.setHome(isHome);
            mp.setOpponent(innhold.nextToken());
            mp.setRough(Integer.parseInt(innhold.nextToken()), 1);
            mp.setRough(Integer.parseInt(innhold.nextToken()), 2);
            mp.setRough(Integer.parseInt(innhold.nextToken()), 3);
            mp.setRough(Integer.parseInt(innhold.nextToken()), 4);
            mp.setRough(Integer.parseInt(innhold.nextToken()), 5);
            
            mp.setHome(Integer.parseInt(innhold.nextToken()), 3);
            mp.setHome(Integer.parseInt(innhold.nextToken()), 4);
            mp.setHome(Integer.parseInt(innhold.nextToken()), 5);
            
            int spillere = Integer.parseInt(innhold.nextToken());
            for (int j = 0; j < spillere; j++) {
                Player p = klubben.findPlayer(innhold.nextToken());
                int selecti = Integer.parseInt(innhold.nextToken());
                if (p != null) mp.addPlayer(p, selecti);
            }
            rosed.matchSetupFinished(mp.getMatchID());
            rosed.recheckLaterGames(mp.getMatchID());
            mp.setInvalid(false);
            submi.addMatchplan(mp);
        }
        // Check if the new orders are valid.
        for (int j = 1; j < rosed.getMaxGames()+1; j++) {
            boolean erGyldig = false;
            Matchplan mp = submi.getMatchplan(j);
            if (mp != null) {
                erGyldig = true;
                int numg = 0;
                int nums = 0;
                int numd = 0;
                int numm = 0;
                int numf = 0;
                Enumeration<MatchplanEntry> mplist = mp.getPlayers();
                while (mplist.hasMoreElements()) {
                    MatchplanEntry mpe = mplist.nextElement();
                    // Selections 1 and 2 are keeper and sweeper. Selections 3, 4 and 5 are field
                    // slots that match positions D, M and F further down, and 0 means not
                    // selected. A failing check resets the selection to 0 and marks the order
                    // invalid.
                    if (mpe.getSelection() > 0 && mpe.getSelection() < 3) {
                        // Keeper or sweeper: the player must play that position.
                        Player p = mpe.getPlayer();
                        if (!p.playsPosition(mpe.getSelection())) {
                            mpe.setSelection(0);
                            erGyldig = false;
                        }
                    }
                    // This runs before the field check below, so an out-of-range selection is
                    // already 0 when that check is reached.
                    if (mpe.getSelection() > 5) {
                        // Selection out of range.
                        mpe.setSelection(0);
                        erGyldig = false;
                    }
                    if (mpe.getSelection() > 2) {
                        // Field position: the player must be able to play in the field.
                        Player p = mpe.getPlayer();
                        if (!p.canPlayField()) {
                            mpe.setSelection(0);
                            erGyldig = false;
                        }
                    }
                    // These counts are taken after the resets above, so a cleared entry is not
                    // counted.
                    if (mpe.getSelection() == 1) numg++;
                    if (mpe.getSelection() == 2) nums++;
                    if (mpe.getSelection() == 3) numd++;
                    if (mpe.getSelection() == 4) numm++;
                    if (mpe.getSelection() == 5) numf++;
                    
                    Player pla = klubben.findPlayer(mpe.getName());
                    int sele = mpe.getSelection();
                    // A talent (skill 0) placed in a slot outside its positions needs at least
                    // four earlier appearances. These are its played-in count plus its active
                    // talent matches in earlier games. Example: played in 2, plus one active
                    // talent match in game 1, gives 3 for game 2, so the selection is cleared.
                    if (pla.getSkill() == 0 && !pla.playsPosition(sele) && sele != 0) {
                        int playedBefore = pla.getPlayedIn();
                        Enumeration<TalentMatch> tml2 = rosed.getTalentMatches().elements();
                        while (tml2.hasMoreElements()) {
                            TalentMatch tm2 = tml2.nextElement();
                            if ((pla == tm2.getPlayer()) && (tm2.isActive()) && (tm2.getMatchID() < j)) {
                                playedBefore++;
                            }
                        }
                        if (playedBefore < 4) {
                            erGyldig = false;
                            mpe.setSelection(0);
                        }
                    }
                    // Players with a negative age are removed from the plan. So are players whose
                    // suspension reaches this game: a suspension of 2 rules them out of games 1
                    // and 2.
                    if (pla.getNumericAge() < 0) {
                        mp.removeEntry(mpe);
                        erGyldig = false;
                    }
                    if (pla.getSuspension() > j-1) {
                        mp.removeEntry(mpe);
                        erGyldig = false;
                    }
                }
                // Duplicate entries are removed and make the order invalid.
                boolean dubletter = mp.removeDuplicateEntries();
                if (dubletter) erGyldig = false;
                int roughtotal = 0;
                roughtotal += mp.getRough(1);
                roughtotal += mp.getRough(2);
                roughtotal += mp.getRough(3);
                roughtotal += mp.getRough(4);
                roughtotal += mp.getRough(5);
                int numpl = numg + nums + numd + numm + numf;
                int numfi = nums + numd + numm + numf;
                boolean clubHasEnoughPlayers = false;
                boolean clubHasAKeeper = false;
                // Counts the club's players available for game j by the same suspension and age
                // rules used above. Anyone whose positions contain G counts as a keeper and is
                // left out of the field count fipla.
                int fipla = 0;
                Enumeration<Player> spillerne = klubben.getPlayers();
                while (spillerne.hasMoreElements()) {
                    Player play = spillerne.nextElement();
                    if (play.getSuspension() < j && play.getNumericAge() > -1) {
                        boolean ute = play.getPositions().contains("G");
                        if (!ute) fipla++;
                        if (ute) clubHasAKeeper = true;
                    }
                }
                // A club with a keeper and at least 10 available field players must name exactly
                // 11: one keeper, at most one sweeper and at most 10 field players. A smaller club
                // must field all its available field players, up to 10. Example: a keeper and 8
                // field players; 7 selected gives fipla 8 > 7, which is invalid, while 8 passes.
                if (clubHasAKeeper && fipla > 9) clubHasEnoughPlayers = true;
                if (numg == 0 && clubHasAKeeper) erGyldig = false;
                if (numfi > 10) erGyldig = false;
                if (numfi < 10 && fipla > numfi && clubHasEnoughPlayers == false) erGyldig = false;
                if (numpl > 11) erGyldig = false;
                if (numpl < 11 && clubHasEnoughPlayers) erGyldig = false;
                if (numg > 1) erGyldig = false;
                if (nums > 1) erGyldig = false;
                // When more than two field players are available, each of D, M and F needs at
                // least one player, and none may hold more than six.
                if (numd == 0 && fipla > 2) erGyldig = false;
                if (numd > 6 || numm > 6 || numf > 6) erGyldig = false;
                if (numm == 0 && fipla > 2) erGyldig = false;
                if (numf == 0 && fipla > 2) erGyldig = false;
                // The five rough values may add up to at most 10.
                if (roughtotal > 10) erGyldig = false;
                // At home the three home values must total 6 to 9. Away, any non-zero home value
                // makes the order invalid and is reset to 0.
                int hjemmetot = mp.getHome(3) + mp.getHome(4) + mp.getHome(5);
                if (hjemmetot == 0 && mp.isHome()) erGyldig = false;
                if (hjemmetot > 0 && !mp.isHome()) {
                    erGyldig = false;
                    mp.setHome(0, 3);
                    mp.setHome(0, 4);
                    mp.setHome(0, 5);
                }
                if (hjemmetot > 9 && mp.isHome()) erGyldig = false;
                if (hjemmetot < 6 && mp.isHome()) erGyldig = false;
                if (!erGyldig) {
                    mp.setInvalid(true);
                    rosed.matchOrderInvalid(mp.getMatchID());
                }
                // For valid orders only, a field selection outside the player's listed positions
                // records a FremdQual on the player, on rosed and on the plan. Keeper and sweeper
                // are not checked here because the earlier loop already cleared them when the
                // position did not fit. Each selected talent gets a TalentMatch for game j, marked
                // crucial when the player is also out of position.
                if (erGyldig) {
                    Enumeration<MatchplanEntry> mplista = mp.getPlayers();
                    while (mplista.hasMoreElements()) {
                        MatchplanEntry mpe = mplista.nextElement();
                        Player pla = mpe.getPlayer();
                        int sele = mpe.getSelection();
                        if (sele != 0) {
                            boolean newpos = false;
                            if (sele == 3) {
                                if (!pla.getPositions().contains("D")) newpos = true;
                            }
                            if (sele == 4) {
                                if (!pla.getPositions().contains("M")) newpos = true;
                            }
                            if (sele == 5) {
                                if (!pla.getPositions().contains("F")) newpos = true;
                            }
                            if (newpos) {
                                FremdQual fq = new FremdQual(pla, j, sele);
                                pla.addFremdQual(fq);
                                rosed.addFremdQual(fq);
                                mp.addFremdQual(fq);
                            }
                            if (pla.getSkill() == 0) {
                                TalentMatch tm = new TalentMatch(pla, j);
                                pla.addTalentMatch(tm);
                                rosed.addTalentMatch(tm);
                                mp.addTalentMatch(tm);
                                if (newpos) tm.setCrucial();
                            } // if talent
                        } // if valid player
                    } // while all players in plan.
                } // if order valid
            } // if order exists
            
        } // for each match
    } // loadSubMatches
    
    /**
     * Reads a count and then that many match ID / venue pairs into Venue objects.
     */
    public void loadSubVenues(Submission submi, StringTokenizer innhold) {
        String s;
        s = innhold.nextToken();
        int antallArenaer = Integer.parseInt(s);
        for (int i = 0; i < antallArenaer; i++) {
            s = innhold.nextToken();
            int kampID = Integer.parseInt(s);
            Venue v = new Venue(kampID, Integer.parseInt(innhold.nextToken()));
            submi.addVenue(v);
        } // Venue decision loop
    } // loadSubVenues
    
    /**
     * Fits a free text to the one-line '#' format: '#' becomes an apostrophe, as in
     * Rosedale.sanitizeString, and line breaks become spaces. An empty or null text would vanish
     * under the '#' tokenizer and shift later fields, so it is written as a single space.
     */
    public String purify(String s) {
        // Example: "a#b\r\n  c" first becomes "a'b\r\n  c", then the line break with the spaces
        // around it collapses to one space, giving "a'b c".
        if (s != null) s = s.replace('#', '\'').replaceAll("\\s*[\r\n]+\\s*", " ").trim();
        if (s == null || s.equals("")) s = " ";
        return s;
    }
    
    // Methods for saving submissions follows:
    public boolean saveSubmissionOld(Submission subm, File fil, int versionChoice) throws IOException {
        klubben = rosed.getClub();
        boolean fikkTil = false;
        submi = subm;
        if (versionChoice == 1) {
            skriveren = new FilSkriver(fil);
            skriveren.skrivString("Rosedale Open Submission");
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(versionChoice);
            skriveren.skrivString(skilletegn);
            int talentAntall = 0;
            Enumeration<Player> spelara = subm.getDiscoveries();
            while (spelara.hasMoreElements()) { spelara.nextElement(); talentAntall++; }
            skriveren.skrivInt(talentAntall);
            skriveren.skrivString(skilletegn);
            spelara = subm.getDiscoveries();
            Player p;
            while (spelara.hasMoreElements()) {
                p = spelara.nextElement();
                skriveren.skrivString(p.getName());
                skriveren.skrivString(skilletegn);
                skriveren.skrivString(p.getPositions());
                skriveren.skrivString(skilletegn);
            }
            int trenAntall = 0;
            Enumeration<Player> trente = subm.getCoach();
            while (trente.hasMoreElements()) { trente.nextElement(); trenAntall++; }
            skriveren.skrivInt(trenAntall);
            skriveren.skrivString(skilletegn);
            trente = subm.getCoach();
            while (trente.hasMoreElements()) {
                p = trente.nextElement();
                skriveren.skrivString(p.getName());
                skriveren.skrivString(skilletegn);
            }
            int matchPlans = 0;
            Enumeration<Matchplan> kampan = subm.getMatchplans();
            while (kampan.hasMoreElements()) { kampan.nextElement(); matchPlans++; }
            skriveren.skrivInt(matchPlans);
            skriveren.skrivString(skilletegn);
            kampan = subm.getMatchplans();
            while (kampan.hasMoreElements()) {
                Matchplan mp = kampan.nextElement();
                int iden = mp.getMatchID();
                skriveren.skrivInt(iden);
                skriveren.skrivString(skilletegn);
                // The loader reads this field with Integer.parseInt and treats 1 as home, so the
                // value written here has to be numeric.
                skriveren.skrivBoolean(mp.isHome());
                skriveren.skrivString(skilletegn);
                skriveren.skrivString(mp.getOpponent());
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getRough(1));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getRough(2));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getRough(3));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getRough(4));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getRough(5));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getHome(3));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getHome(4));
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(mp.getHome(5));
                skriveren.skrivString(skilletegn);
                Enumeration<MatchplanEntry> spelarane = mp.getPlayers();
                // The loader reads exactly this many name/selection pairs, so this count must
                // equal the number of entries the loop below writes.
                skriveren.skrivInt(mp.selectedPlayers());
                skriveren.skrivString(skilletegn);
                while (spelarane.hasMoreElements()) {
                    MatchplanEntry lirar = spelarane.nextElement();
                    skriveren.skrivString(lirar.getName());
                    skriveren.skrivString(skilletegn);
                    skriveren.skrivInt(lirar.getSelection());
                    skriveren.skrivString(skilletegn);
                }
                fikkTil = true;
            }
            Enumeration<Venue> arenaer = subm.getVenues();
            int antallArenaer = 0;
            while (arenaer.hasMoreElements()) { arenaer.nextElement(); antallArenaer++; }
            skriveren.skrivInt(antallArenaer);
            skriveren.skrivString(skilletegn);
            arenaer = subm.getVenues();
            while (arenaer.hasMoreElements()) {
                Venue v = arenaer.nextElement();
                skriveren.skrivInt(v.getGameID());
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(v.getWhere());
                skriveren.skrivString(skilletegn);
            }
            skriveren.close();
            return fikkTil;
        } // if format 1
        return fikkTil;
    }
    
    /**
     * Writes the current version 2 layout. The first four sections are as in version 1, then come
     * broadcast, game market bids, transfer bids, purchase and sale conditions, sales, private
     * trade, default orders and rosed's season and issue. This is the order loadSubmission(int,
     * StringTokenizer) reads. Free texts pass through purify so they stay single non-empty fields.
     * The result is true only if at least one match plan was written.
     */
    public boolean saveSubmission(Submission subm, File fil) throws IOException {
        klubben = rosed.getClub();
        boolean fikkTil = false;
        submi = subm;
        skriveren = new FilSkriver(fil);
        skriveren.skrivString("Rosedale Open Submission");
        skriveren.skrivString(skilletegn);
        skriveren.skrivInt(currentVersion);
        skriveren.skrivString(skilletegn);
        int talentAntall = 0;
        Enumeration<Player> spelara = subm.getDiscoveries();
        while (spelara.hasMoreElements()) { spelara.nextElement(); talentAntall++; }
        skriveren.skrivInt(talentAntall);
        skriveren.skrivString(skilletegn);
        spelara = subm.getDiscoveries();
        Player p;
        while (spelara.hasMoreElements()) {
            p = spelara.nextElement();
            skriveren.skrivString(p.getName());
            skriveren.skrivString(skilletegn);
            skriveren.skrivString(p.getPositions());
            skriveren.skrivString(skilletegn);
        }
        int trenAntall = 0;
        Enumeration<Player> trente = subm.getCoach();
        while (trente.hasMoreElements()) { trente.nextElement(); trenAntall++; }
        skriveren.skrivInt(trenAntall);
        skriveren.skrivString(skilletegn);
        trente = subm.getCoach();
        while (trente.hasMoreElements()) {
            p = trente.nextElement();
            skriveren.skrivString(p.getName());
            skriveren.skrivString(skilletegn);
        }
        int matchPlans = 0;
        Enumeration<Matchplan> kampan = subm.getMatchplans();
        while (kampan.hasMoreElements()) { kampan.nextElement(); matchPlans++; }
        skriveren.skrivInt(matchPlans);
        skriveren.skrivString(skilletegn);
        kampan = subm.getMatchplans();
        while (kampan.hasMoreElements()) {
            Matchplan mp = kampan.nextElement();
            int iden = mp.getMatchID();
            skriveren.skrivInt(iden);
            skriveren.skrivString(skilletegn);
            skriveren.skrivBoolean(mp.isHome());
            skriveren.skrivString(skilletegn);
            skriveren.skrivString(mp.getOpponent());
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getRough(1));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getRough(2));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getRough(3));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getRough(4));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getRough(5));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getHome(3));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getHome(4));
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(mp.getHome(5));
            skriveren.skrivString(skilletegn);
            Enumeration<MatchplanEntry> spelarane = mp.getPlayers();
            skriveren.skrivInt(mp.selectedPlayers());
            skriveren.skrivString(skilletegn);
            while (spelarane.hasMoreElements()) {
                MatchplanEntry lirar = spelarane.nextElement();
                skriveren.skrivString(lirar.getName());
                skriveren.skrivString(skilletegn);
                skriveren.skrivInt(lirar.getSelection());
                skriveren.skrivString(skilletegn);
            }
            fikkTil = true;
        }
        Enumeration<Venue> arenaer = subm.getVenues();
        int antallArenaer = 0;
        while (arenaer.hasMoreElements()) { arenaer.nextElement(); antallArenaer++; }
        skriveren.skrivInt(antallArenaer);
        skriveren.skrivString(skilletegn);
        arenaer = subm.getVenues();
        while (arenaer.hasMoreElements()) {
            Venue v = arenaer.nextElement();
            skriveren.skrivInt(v.getGameID());
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(v.getWhere());
            skriveren.skrivString(skilletegn);
        }
        
        // Broadcast decision:
        skriveren.skrivString(purify(subm.getBroadcast()));
        skriveren.skrivString(skilletegn);
        
        // Market bids:
        Enumeration<PlayerBid> buda = subm.getGMBids();
        int antallBud = 0;
        while (buda.hasMoreElements()) { buda.nextElement(); antallBud++; }
        skriveren.skrivInt(antallBud);
        skriveren.skrivString(skilletegn);
        buda = subm.getGMBids();
        while (buda.hasMoreElements()) {
            PlayerBid pb = buda.nextElement();
            // The original lot is written, not the current one, and a load sets both from this
            // value.
            skriveren.skrivInt(pb.getOriginalLotNr());
            skriveren.skrivString(skilletegn);
            skriveren.skrivString(pb.getName());
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(pb.getBid());
            skriveren.skrivString(skilletegn);
        }
        buda = subm.getTransferBids();
        antallBud = 0;
        while (buda.hasMoreElements()) { buda.nextElement(); antallBud++; }
        skriveren.skrivInt(antallBud);
        skriveren.skrivString(skilletegn);
        buda = subm.getTransferBids();
        while (buda.hasMoreElements()) {
            PlayerBid pb = buda.nextElement();
            skriveren.skrivInt(pb.getOriginalLotNr());
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(pb.getBid());
            skriveren.skrivString(skilletegn);
        }
        String kondi = subm.getPurchaseConditions();
        skriveren.skrivString(purify(kondi));
        skriveren.skrivString(skilletegn);
        kondi = subm.getSaleConditions();
        skriveren.skrivString(purify(kondi));
        skriveren.skrivString(skilletegn);
        
        // Player sales:
        Enumeration<PlayerSale> ps = subm.getSales();
        int antallSalg = 0;
        while (ps.hasMoreElements()) { ps.nextElement(); antallSalg++; }
        skriveren.skrivInt(antallSalg);
        skriveren.skrivString(skilletegn);
        ps = subm.getSales();
        while (ps.hasMoreElements()) {
            PlayerSale salget = ps.nextElement();
            // Sales are written by player name, and a load skips any name the club no longer has.
            skriveren.skrivString(salget.getPlayer().getName());
            skriveren.skrivString(skilletegn);
            // Written as 1 or 0, because the loader accepts only "1" as true.
            if (salget.isToNL()) {
                skriveren.skrivInt(1);
            } else {
                skriveren.skrivInt(0);
            }
            skriveren.skrivString(skilletegn);
            skriveren.skrivInt(salget.getValg());
            skriveren.skrivString(skilletegn);
        }
        skriveren.skrivString(purify(subm.getPrivateTrade()));
        skriveren.skrivString(skilletegn);
        
        // Default orders:
        int defOrd = Array.getLength(subm.getDefaultOrders());
        skriveren.skrivInt(defOrd);
        skriveren.skrivString(skilletegn);
        String[] defO = subm.getDefaultOrders();
        for (int i = 0; i < defOrd; i++) {
            skriveren.skrivString(defO[i]);
            skriveren.skrivString(skilletegn);
        }
        // Season and Issue:
        skriveren.skrivInt(rosed.getSeason());
        skriveren.skrivString(skilletegn);
        skriveren.skrivInt(rosed.getIssue());
        skriveren.skrivString(skilletegn);
        
        
        skriveren.close();
        return fikkTil;
    }
}
