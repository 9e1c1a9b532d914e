/*
 * Runs a Bukkit plugin that answers the /sinfo command with text pages read from commands.yml in
 * the plugin's data folder. On enable it creates the folder, copies a default commands.yml out of
 * the jar if none exists, then parses the file into a map from lowercased command name to
 * formatted text. /sinfo with a known argument sends that page; with no argument or an unknown one
 * it sends the sinfo page, which also lists the entry descriptions. /sreload parses the file
 * again. Colour tags are turned into chat codes at parse time, and <random> is resolved each time
 * a page is sent.
 */
package evnoTro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Information extends JavaPlugin{

	/**
	 * Rebuilt from scratch by every processCommands call, so a reload drops keys removed from the
	 * file; the "sinfo" key is present after any parse.
	 */
	private HashMap<String, String> information;
	private String folderPath;
	
        @Override
	public void onEnable() {
		// The trailing slash lets loadFile append a file name; loadFile("") therefore names the
		// folder itself.
		folderPath = getDataFolder().getAbsolutePath() + "/";
		// Order matters: the folder must exist before the default file is copied into it, and the
		// file must exist before it is parsed.
		doIHaveAFolder();
		checkForConfig(); 
		processCommands();
		log("Information is fully loaded and ready to inform.");
	}

        @Override
	public void onDisable() {
		log("Information is fully closed and done informing.");       
	}

        @Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("sinfo")){
			if(args.length == 0){
				sendInformation(sender, "sinfo");
				return true;
			}
			
			// Keys are stored lowercased, so the argument is lowercased to match them
			// case-insensitively.
			args[0] = args[0].toLowerCase();
			
			if(validArg(args[0])){
				sendInformation(sender, args[0]);
			}else{
				sendInformation(sender, "sinfo");
			}
			
			return true;
		}else if (cmd.getName().equalsIgnoreCase("sreload")){
			processCommands();
			sender.sendMessage(ChatColor.GOLD + "The config file has been reloaded!");
			
			return true;
		}
		// Returning false for any other command lets Bukkit show that command's usage text.
		return false;
	}

	void processCommands(){
		information = new HashMap<String, String>();
		
		// readFile has already dropped blank and # lines; a missing or empty file gives "", which
		// splits to one empty line and reaches the else branch.
		String[] lines = readFile("commands.yml").split("\n");
		String noArg = "";
		
		if(lines.length > 0 && lines[0].length() > 0){
			// each entry spans three lines: {command}, [description], info
			String[] command = new String[(lines.length+1)/3];
			String[] info = new String[(lines.length+1)/3];
			String[] desc = new String[(lines.length+1)/3];
					
			int x = 0;
			
			for(String item : lines){
				if(item.contains("{") && item.contains("}")){ //format information
					item = item.replace("{", "");
					item = item.replace("}", "");
					item = item.toLowerCase();
							
					command[x] = item;
				}else if(item.contains("[") && item.contains("]")){
					item = item.replace("[", "");
					item = item.replace("]", "");
					
					item = fixColours(item);
					
					desc[x] = item;
				}else{
					item = fixColours(item);
					
					info[x] = fixNewLine(item);
					
					x++;
				}
			}
			
			for(int i = 0; i<(lines.length+1)/3; i++){ //create hash map
				// The sinfo body is held aside rather than stored, so the descriptions can be
				// appended to it.
				if(command[i].equals("sinfo")){
					noArg = info[i];
				}else{
					information.put(command[i], info[i]);
				}			
			}
			
			// Descriptions are appended in file order, one per line; the value "!IGNORE" keeps an
			// entry out of the listing.
			for(String item : desc){//add in descriptions
				if(!item.equals("!IGNORE")){
					noArg = noArg + "\n" + item;
				}
			}
			 
			information.put("sinfo", noArg);
		}else{
			information.put("sinfo", "The commands.yml is empty!");
		}
	}
	
	void log(String log){
		System.out.println("[Information] " +  log);
	}
	
	
	
	private File loadFile(String fileName){
		return new File(folderPath + fileName);
	}
	
	/**
	 * Returns false both when the file already exists and when creation throws.
	 */
	private boolean createFile(File f){
		try {
			return f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * True if the folder already existed or mkdirs created it.
	 */
	private boolean doIHaveAFolder(){
		File f = loadFile("");
		
		if(f.exists()){
			return true;
		}else{
			return f.mkdirs();
		}
	}
	
	private String readFile(String fileName){
		String output = "";
		File file = loadFile(fileName);
		
		if(file.exists()){
			try {
				String line;
				BufferedReader br = new BufferedReader(new FileReader(file));

				while ((line = br.readLine()) != null) {	
					// Each kept line gets a trailing "\n" so processCommands can split the text
					// back into lines.
					if(!line.startsWith("#")){
						if(line.length() != 0){
							output += (line + "\n");
						}
					}
				}

				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return output;
	}
	
	void checkForConfig(){
		File f = loadFile("commands.yml");
		
		if (!f.exists()) {
			// Only copied when absent, so edits to the file on disk survive restarts.
			URL inputUrl = getClass().getResource("/commands.yml");
			
			 try {
				FileUtils.copyURLToFile(inputUrl, f);
				log("We made the commands.yml!");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * "!n" marks a line break: "a!nb" splits into "a" and "b" and is joined as "a\nb". Each piece
	 * after the first gets its colour tags translated again.
	 */
	private String fixNewLine(String toFix){
		String[] split = toFix.split("!n");
		String temp;
		
		if(split.length > 1){
			temp = split[0].replaceAll("!n", "");
			
			for(int x = 1; x<split.length; x++){
				temp += "\n" + fixColours(split[x].replaceAll("!n", ""));
			}
			
			return temp;
		}else{
			return fixColours(toFix);
		}
	}
	
	boolean validArg(String arg){
		if(information.get(arg) != null){
			return true;
		}else{
			return false;
		}
	}
	
	void sendInformation(CommandSender s, String asked){
		s.sendMessage(randomColour(information.get(asked)));
	}
	
	private String fixColours(String toFix){
		// Tags are replaced only when both angle brackets appear. replaceAll reads each tag as a
		// regex, which matches literally because the tags contain no special characters.
		if(toFix.contains("<") && toFix.contains(">")){
			toFix = toFix.replaceAll("<black>", "" + ChatColor.BLACK);
			toFix = toFix.replaceAll("<dblue>", "" + ChatColor.DARK_BLUE);
			toFix = toFix.replaceAll("<daqua>", "" + ChatColor.DARK_AQUA);
			toFix = toFix.replaceAll("<dgreen>", "" + ChatColor.DARK_GREEN);
			toFix = toFix.replaceAll("<dred>", "" + ChatColor.DARK_RED);
			toFix = toFix.replaceAll("<dpurple>", "" + ChatColor.DARK_PURPLE);
			toFix = toFix.replaceAll("<gold>", "" + ChatColor.GOLD);
			toFix = toFix.replaceAll("<gray>", "" + ChatColor.GRAY);
			toFix = toFix.replaceAll("<dgray>", "" + ChatColor.DARK_GRAY);
			toFix = toFix.replaceAll("<blue>", "" + ChatColor.BLUE);
			toFix = toFix.replaceAll("<green>", "" + ChatColor.GREEN);
			toFix = toFix.replaceAll("<aqua>", "" + ChatColor.AQUA);
			toFix = toFix.replaceAll("<red>", "" + ChatColor.RED);
			toFix = toFix.replaceAll("<lpurple>", "" + ChatColor.LIGHT_PURPLE);
			toFix = toFix.replaceAll("<yellow>", "" + ChatColor.YELLOW);
			toFix = toFix.replaceAll("<white>", "" + ChatColor.WHITE);
			toFix = toFix.replaceAll("<magic>", "" + ChatColor.MAGIC);
			toFix = toFix.replaceAll("<bold>", "" + ChatColor.BOLD);
			toFix = toFix.replaceAll("<strike>", "" + ChatColor.STRIKETHROUGH);
			toFix = toFix.replaceAll("<line>", "" + ChatColor.UNDERLINE);
			toFix = toFix.replaceAll("<italic>", "" + ChatColor.ITALIC);
			toFix = toFix.replaceAll("<reset>", "" + ChatColor.RESET);
		}
		
		return toFix;
	}
	
	
	private String randomColour(String toFix){
		// One code is drawn per message and applied to every <random> in it. Cases 1 to 20 cover
		// all draws from generate(1, 20); magic and reset are never picked.
		if(toFix.contains("<random>")){
			switch(generate(1, 20)){
				case 1: toFix = toFix.replaceAll("<random>", "" + ChatColor.BLACK);
					break;
				case 2: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_BLUE);
					break;
				case 3: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_AQUA);
					break;
				case 4: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_GREEN);
					break;
				case 5: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_RED);
					break;
				case 6: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_PURPLE);
					break;
				case 7: toFix = toFix.replaceAll("<random>", "" + ChatColor.GOLD);
					break;
				case 8: toFix = toFix.replaceAll("<random>", "" + ChatColor.GRAY);
					break;
				case 9: toFix = toFix.replaceAll("<random>", "" + ChatColor.DARK_GRAY);
					break;
				case 10: toFix = toFix.replaceAll("<random>", "" + ChatColor.BLUE);
					break;
				case 11: toFix = toFix.replaceAll("<random>", "" + ChatColor.GREEN);
					break;
				case 12: toFix = toFix.replaceAll("<random>", "" + ChatColor.AQUA);
					break;
				case 13: toFix = toFix.replaceAll("<random>", "" + ChatColor.RED);
					break;
				case 14: toFix = toFix.replaceAll("<random>", "" + ChatColor.LIGHT_PURPLE);
					break;
				case 15: toFix = toFix.replaceAll("<random>", "" + ChatColor.YELLOW);
					break;
				case 16: toFix = toFix.replaceAll("<random>", "" + ChatColor.WHITE);
					break;
				case 17: toFix = toFix.replaceAll("<random>", "" + ChatColor.BOLD);
					break;
				case 18: toFix = toFix.replaceAll("<random>", "" + ChatColor.STRIKETHROUGH);
					break;
				case 19: toFix = toFix.replaceAll("<random>", "" + ChatColor.UNDERLINE);
					break;
				case 20: toFix = toFix.replaceAll("<random>", "" + ChatColor.ITALIC);
					break;
			}
		}
		
		return toFix;
	}
	
	/**
	 * Both bounds are inclusive: for 1 and 20, range is 20, nextInt gives 0 to 19, and adding min
	 * gives 1 to 20.
	 */
	public int generate(int min, int max){
		Random r = new Random();
		int range = (max-min)+1;

		return min + r.nextInt(range);
	}
	
}
