/*
 * Logs a message through the plugin's logger, at the java.util.logging Level that its ChatLevel
 * maps to.
 */
package gk.skyblock.utils;

import gk.skyblock.Main;

import java.util.logging.Level;

public class Chat {

    public enum ChatLevel {
        WARN(Level.WARNING);

        private final Level level;

        ChatLevel(Level level) {
            this.level = level;
        }
    }

    public static void sendMessage(String message, ChatLevel level) {
        Main.getMain().getLogger().log(level.level, message);
    }
}
