/*
 * On each scan, backs up by a share of its nearest wall distance, steers from wall probes plus a
 * slight pull toward the enemy, leads the gun and locks the radar; static x, y and heading feed
 * isOutside.
 */
package brasalix.nano;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.util.Utils;

public class GSwarm extends AdvancedRobot {

    static final int STICK_LENGTH = 150;
    static final int width = 800;
    static final int height = 600;
    static double x, y, heading;

    public void onScannedRobot(ScannedRobotEvent e) {
        double hL;
        y = getY();
        x = getX();
        // Negative, so the robot backs up; at x=100, y=300 the nearest wall is 100 away, giving
        // -67.
        hL = (-0.67 * Math.min(Math.min(y, height - y), Math.min(x, width - x)));
        setAhead(hL);
        // Runs before heading is reassigned below, so the probes use the heading stored on the
        // previous scan.
        double o = (-0.48 * isOutside(0) - isOutside(Math.PI / 2) - isOutside(-Math.PI));
        double e_bearing = e.getBearingRadians();
        double turn = Utils.normalRelativeAngle(o + e_bearing * 0.1);
        setTurnRightRadians(turn);
        double abs_bearing = e_bearing + (heading = getHeadingRadians());
        // Adds a gun offset proportional to the enemy's speed across the line of fire.
        turn = Utils.normalRelativeAngle(abs_bearing - getGunHeadingRadians()) + (e.getVelocity() / 13) * Math.sin(e.getHeadingRadians() - abs_bearing);
        setTurnGunRightRadians(turn);
        turn = Utils.normalRelativeAngle(abs_bearing - getRadarHeadingRadians());
        setTurnRadarRightRadians(turn);
        setFire(2.66666);
    }

    public void onStatus(StatusEvent e) {
        // Keeps the radar turning each tick until a scan overrides it.
        setTurnRadarRightRadians(1.0);
        setAdjustGunForRobotTurn(true);
    }

    // 1.0 if the point STICK_LENGTH away in direction heading + angle lies off the battlefield, else 0.0
    private double isOutside(double angle) {
        double next_x, next_y;
        return (((next_x = x + STICK_LENGTH * Math.cos(heading + angle)) < 0
                || next_x > width
                || (next_y = y - STICK_LENGTH * Math.sin(heading + angle)) < 0
                || next_y > height)) ? 1.0 : 0.0;
    }
}
