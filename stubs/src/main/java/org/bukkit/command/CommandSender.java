// Stand-in for the Bukkit API: whoever sent a command, and is sent the answers.
package org.bukkit.command;

public interface CommandSender{

	void sendMessage(String message);
}
