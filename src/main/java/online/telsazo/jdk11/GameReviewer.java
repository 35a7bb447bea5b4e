/*
 * Declares a GameReviewer that takes all its behavior from commonGameReviewer.
 */
package online.telsazo.jdk11;

import online.telsazo.common.commonGameReviewer;

public class GameReviewer extends commonGameReviewer {
}
