/*
 * Declares a GameViewer inheriting commonGameViewer and the GameConstants interface members.
 */
package online.telsazo.jdk11;

import online.telsazo.common.GameConstants;
import online.telsazo.common.commonGameViewer;

public class GameViewer extends commonGameViewer
        implements GameConstants
{
}
