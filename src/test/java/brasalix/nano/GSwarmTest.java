/*
 * Runs real Robocode battles of GSwarm against sample robots and checks the outcome. The class
 * listens to the engine: each turn it widens GSwarm's velocity and heading extremes and counts
 * turns its radar points at the enemy, and at battle end it keeps GSwarm's results. fight
 * registers the listener, runs the battle to completion and removes it.
 */
package brasalix.nano;

import static org.junit.Assert.*;

import org.junit.Test;
import robocode.BattleResults;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.IRobotSnapshot;

public class GSwarmTest extends BattleAdaptor {

    static final RobocodeEngine engine = new RobocodeEngine();
    BattleResults result;
    /**
     * These sentinels lie outside the velocity range of -8 to 8 and the heading range of 0 to 2π,
     * so the first turn replaces them.
     */
    double fastest = -9, slowest = 9, left = 9, right = -9;
    int turns, onEnemy;

    void fight(String enemy, int rounds) {
        engine.addBattleListener(this);
        engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(GSwarm.width, GSwarm.height),
                engine.getLocalRepository("brasalix.nano.GSwarm*," + enemy)), true);
        engine.removeBattleListener(this);
    }

    // GSwarm is robot 0 in results and snapshots
    public void onBattleCompleted(BattleCompletedEvent e) {
        result = e.getIndexedResults()[0];
    }

    public void onTurnEnded(TurnEndedEvent e) {
        IRobotSnapshot[] r = e.getTurnSnapshot().getRobots();
        fastest = Math.max(fastest, r[0].getVelocity());
        slowest = Math.min(slowest, r[0].getVelocity());
        left = Math.min(left, r[0].getBodyHeading());
        right = Math.max(right, r[0].getBodyHeading());
        turns++;
        // atan2 of dx over dy gives the compass bearing to robot 1; a cosine above .995 means the
        // radar is within about 5.7 degrees of it.
        if (Math.cos(Math.atan2(r[1].getX() - r[0].getX(), r[1].getY() - r[0].getY()) - r[0].getRadarHeading()) > .995)
            onEnemy++;
    }

    @Test
    public void radarAndGunWinEveryRoundAgainstSittingDuck() {
        fight("sample.SittingDuck", 3);
        // The radar held the enemy in over a third of turns.
        assertTrue(onEnemy * 3 > turns);
        // sole survivor: two idle robots tie for first
        assertEquals(30, result.getLastSurvivorBonus());
    }

    @Test
    public void leadWinsMostRoundsAgainstWalls() {
        fight("sample.Walls", 10);
        assertTrue(result.getFirsts() > 5);
    }

    @Test
    public void movingBacksUpAndTurns() {
        fight("sample.SittingDuck", 1);
        // 1e-9 for the engine's rounding
        assertTrue(fastest < 1e-9 && slowest < 0 && right > left);
    }
}
