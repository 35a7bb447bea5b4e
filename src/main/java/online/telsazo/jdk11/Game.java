/*
 * Declares a Game that takes all its behavior from commonGame.
 */
package online.telsazo.jdk11;

import online.telsazo.common.commonGame;

public class Game extends commonGame {
}
