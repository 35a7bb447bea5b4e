/*
 * Interface a robot player implements: set it up for a game and rack, start, stop or quit it, and
 * handle turns, game over, quitting players and board clicks.
 */
package online.telsazo.common;

import com.codename1.ui.geom.Rectangle;

public interface RobotProtocol 
{
	public void InitRobot(commonGame game,String myname,int rackno);
	
	public void Quit();
	public void DoGameOver();
	public void DoTurnStep(commonPlayer p);
	public void DoPlayerQuit();
	
	public boolean RobotPlayerEvent(int board_x,int board_y,Rectangle mousableRect);
	public boolean Running();
	public void StartRobot(boolean wait);
	public void StopRobot();
}
