package lol.oxguy3.CoolStoryBro;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import me.taylorkelly.help.Help;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class CoolStoryBro extends JavaPlugin {

	private final CoolStoryBroPlayerListener playerListener = new CoolStoryBroPlayerListener(this);
	
	protected static Configuration config;
	public static PermissionHandler permissionHandler;
	public static boolean useperms = false;
	Logger log = Logger.getLogger("Minecraft");
	String pver = "0.3";
	
	////////////////BROS////////////////
	public static boolean bromode = true;
	
	public String[] bronames = { // By all means, add/remove your bros from this list, as you like.
		"Brozo the Clown", 
		"Rag and Brone",
		"Broledad Bro'Brien",
		"Breau Brummel",
		"Brole Porter",
		"Flannery Bro'Connor",
		"Angelina Brolie",
		"Marco Brolo",
		"Placido Bromingo",
		"Brony Seikaly",
		"Vincent Van Brogh",
		"Brodhistiva",
		"Sandy Broufax",
		"Brosef Stalin",
		"Brojohsephat",
		"Lebrona Helmsley",
		"Tom Brolicchio",
		"Brohan Santana",
		"Brobi-Wan Kenobi",
		"Haley Broel Osment",
		"Brometheus",
		"Fidel Castbro",
		"Brol Pot",
		"Elvis Costellbro",
		"Amy Broehler",
		"Stephen Brolbert",
		"Nabroleon Bronaparte",
		"Broliver Cromwell",
		"Evander Brolyfield",
		"Mario Brotali",
		"Brophia Loren",
		"David Brohansen",
		"Terrell Browens",
		"Tony Bromo",
		"Braubert",
		"Pete Brose",
		"Brony Soprano",
		"Jonathan Safran Broer",
		"Alex Brovechkin",
		"Bro Jackson",
		"Bropher Grace",
		"Renzo Pianbro",
		"Santiagbro Calatrava",
		"Broam Chomsky",
		"Evelyn Brah",
		"Bronus Wagner",
		"Brad Brohaus",
		"Giorgibro Armani",
		"Al Brolson",
		"Greg Brostertag",
		"Emilibro Estevez",
		"Paul \"Bro\" Bryant",
		"Pablo Picassbro",
		"Broto Baggins",
		"Diegbro Velazqeuz",
		"Bromar Sharif",
		"Scarlett Bro'Hara",
		"Willem Dabroe",
		"Brolden Caulfield", 
		"Broni Mitchell",
		"Pebro Almobrovar",
		"Francis Ford Broppola",
		"Truman Cabrote",
		"John Broltrane",
		"Broman Brolanski",
		"Mary-Kate and Ashley Brolsen",
		"Gary Broldman",	
		"Bronas Salk",
		"Slobrodan Mibrosevic",
		"Teddy Broosevelt",
		"Marilyn Monbroe",
		"Charles Brokowski",
		"Rimbraud",
		"Brogi Berra",
		"Czeslaw Mibroscz",
		"Paul Brauguin",
		"Tim Tebro",
		"Edgar Allen Bro",
		"Christopher Brolumbus",
		"William Jefferson Clinton", 
		"Norah Brones",
		"Brofessor X",
		"Brofiteroles",
		"Rice o Broni",
		"Pete Brozelle",
		"The Sultan of Bronei",
		"Deuteronomy",
		"C-3PBro",
		"Brodhisattva",
		"Brohsaphat",
		"Methuselbrah",
		"Gandalf",
		"Bro Chi Minh",
		"Larry, Curly & Bro",
		"Brodo Baggins", 
		"Bromer Simpson", 
		"Grady Sizemore",
		"Helmut Brohl",
		"Foghorn Leghorn",
		"Brobespierre",
		"Nicolas Sarbrozy",
		"Boutros Boutros-Gali",
		"Broprah Winfrey",
		"Brohan Brohan",
		"Axl Brose",
		"Sherlock Brolmes",
		"Othellbro",
		"John Brolmes",
		"Frank J. Zambroni",
		"Yoko Brono",
		"Apollo Brohno",	
		"Coolibro",
		"Broco Crisp",
		"Broald Dahl",
		"Brophie Dahl",
		"Bronan the Brahbarian",
		"Bro Derek",
		"Brollie Massimino",
		"Mr. Brojangles",
		"Bro Diddley",
		"Yo-Yo Brah",
		"Bro-M-G!",
		"Brosie O'Donnell",
		"Gina Brollo Brigida",
		"Peter Bro'Toole",
		"Brokie Roberts",
		"Brohammed",
		"Brony Randall",
		"Broco Chanel",
		"Brose Feliciano",
		"Bro. Henry",
		"Brosephine Baker",
		"Bromeo O. Bromeo",
		"Frederic Bropin",
		"Bromeslice",
		"BrO. J. Simpson", 
		"Johannes Brahms",
		"Don Breaux",
		"Jon Favbreau",
		"Jon Bon Jovi",
		"Mephistophbroles",
		"Diego Marabrona",
		"Brony the Tiger",
		"Ben Bronanke",
		"Raffaello Brollieri",
		"Wolfgang Amadeus Brozart",
		"Sen. John Breaux",
		"Salvador Brali",
		"Giacbrometti",
		"Landbro Calrissian",
		"G.I. Bro",
		"Sonia Brotomayor",
		"Broach K",	
		"Brosama bin Laden",
		"Khalid Sheik Brohammed",
		"Nancy Pebrosi",
		"Will Broldham",
		"Sandra Broh",
		"Brozymandias",
		"Bro Vaughan",
		"Erbrol Flynn",
		"Kareem Abdul-Jabbro",
		"Bill Brodley",
		"Fats Bromino",
		"Brollie Fingers",
		"Ringbro Starr",
		"Brorence Henderson",
		"Don Breaux",
		"Broseidon",
		"Brohim",
		"Brosius",
		"Kurt Brobain", 
		"Brody Jenner",
		"Tom Brody",
		"Alec Broldwin",
		"T-Brone Burnett",
		"Broald Dahl",
		"Broland the Thompson Gunner",
		"Broe Biden",
		"Bromagnon Man",
		"Brjoron Borg",
		"George Brahshington Carver",
		"James Francbro",
		"Bro Jo White",
		"Barack Brobama",
		"Massibro Ambrosini",
		"Brose Feliciano",
		"Dom DiMaggibro",
		"Brokely Carmichael",
		"Bro-klyn Dekker",
		"Brodi Al-Fayed",
		"Hermann Brorschach",
		"Magnetbro",
		"Brol' Dirty Bastard",
		"Shaquille brO'Neal",
		"Muggsy Brogues"
	};

	/**
	 * Fixed-size view backed by the built-in bronames array. It only serves as the default written
	 * to a new config; setupConfig replaces it with the config's list.
	 */
	public List<String> bronameslist = Arrays.asList(bronames);
	
	////////////////METHODS////////////////
	
	//Plugin startup
	public void onEnable() {
	
		// Config is loaded before the shuffle below because setupConfig may replace bronames with
		// the config's list. Shuffling first would reorder an array that is no longer used.
		PluginManager pm = getServer().getPluginManager();
		
		// load up the config
		setupConfig();
		
		// permissions !yay!
		setupPermissions();
		
		// register with help if it is there
		setupHelp();
		
		// shuffle the names so they are handed out in random order
		Collections.shuffle(Arrays.asList(bronames));

		// register events, etc.
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		log.info("CoolStoryBro " + pver + " enabled");
		
		// banter lines
		log.info(pm.getPlugins()[0].getDescription().getName() + ": Cool plugin bro");
		log.info("CoolStoryBro: Thanks bro");
		// getPlugins() lists this plugin while it is enabling, so index 0 always exists. It names
		// whichever plugin the manager lists first, which can be this one.
		log.info(pm.getPlugins()[0].getDescription().getName() + ": No prob bro");
	}
	
	//Plugin shutdown
    public void onDisable() {
        
        // save the configuration before shutdown
        config.save();

        log.info("CoolStoryBro v" + pver + " disabled. Later bro.");
    }
    
    //Load up or set up the config
    private void setupConfig() {
        
    	// setup config
        config = this.getConfiguration();
        
        // this should let us know if a plugin exists in the config
        if(config.getProperty("plugin_version") == null){
        	
        	// if not, create a config with defaults
            config.setProperty("plugin_version", pver);
            config.setProperty("bromode_on", true);
            // The built-in list is saved in its declared order, because onEnable shuffles only
            // after setupConfig returns.
            config.setProperty("bro_names", bronameslist);
            config.save();
            
            // let the user know what happened
        	log.info("CoolStoryBro: New configuration created");
            
        } else {
        	
        	// otherwise, load up the config
            config.load();
            
            // let the user know what happened
        	log.info("CoolStoryBro: Configuration loaded");
        }
        
        // load up the bros list
        bronameslist = config.getStringList("bro_names", null);
    	// On any exception here, an empty list included, bronames keeps the built-in array. The rest
    	// of the plugin reads names only from bronames, never from bronameslist.
    	try {
    		// the config hands back a List<String>, so convert it to the array
    		if (bronameslist.isEmpty()) throw new IllegalStateException("bro_names is empty");
		bronames =  bronameslist.toArray(new String[bronameslist.size()]);
	} catch (Exception e) {
		//if something is wrong with the config
		log.severe("CoolStoryBro: There is a problem with the list of bronames in your config! Using default list..."); 
	}
		
		// load up whether or not bro mode is on
		bromode = config.getBoolean("bromode_on", true);
		
    }
    
    //Sets up help support if the plugin exists
    private void setupHelp() {
		//get <Help>
		Plugin plughelp = this.getServer().getPluginManager().getPlugin("Help");
		//check if exists
		if (plughelp != null) {
			Help helpPlugin = (Help) plughelp;
			//register commands
			helpPlugin.registerCommand("help CoolStoryBro", "Help for all CSB commands", this, true);
			// These permission nodes must match the ones checked in broCommand, or the help
			// listing and the real checks disagree.
			helpPlugin.registerCommand("bro", "Info about CoolStoryBro", this, false);
			helpPlugin.registerCommand("bro on", "Enables bro mode", this, new String[]{"CoolStoryBro.toggle"});
			helpPlugin.registerCommand("bro off", "Disables bro mode", this, new String[]{"CoolStoryBro.toggle"});
			helpPlugin.registerCommand("bro reset", "Resets all bro names", this, new String[]{"CoolStoryBro.reset.all"});
			helpPlugin.registerCommand("bro reset [username]", "Resets someone's bro name", this, new String[]{"CoolStoryBro.reset"});
			//yay, support!
			log.info("CoolStoryBro: 'Help' support enabled. Use '/help coolstorybro' for command info.");
		} else { // not here :-/
			log.info("CoolStoryBro: 'Help' isn't detected. Use '/bro help' for command info.");
		}
    }

    //Set up Permissions if it exists
	private void setupPermissions() {
		// permissionHandler and useperms are static, so a second enable keeps the earlier choice
		// and returns before re-checking.
		if (permissionHandler != null) {
			return;
		}
		
		Plugin permissionsPlugin = this.getServer().getPluginManager().getPlugin("Permissions");
		
		if (permissionsPlugin == null) {
			log.info("CoolStoryBro: Permission system not detected, using Bukkit permissions");
			useperms = false;
			return;
		}
		
		useperms = true;
		permissionHandler = ((Permissions) permissionsPlugin).getHandler();
		log.info("CoolStoryBro: Found and will use plugin " + permissionsPlugin.getDescription().getFullName());
	}
    
    //general has permission check
	public boolean hasPerm(CommandSender sender, String perm) {
		// Non-player senders such as the console always pass, whatever the node.
		if (sender instanceof Player) {
			Player player = (Player) sender;

			// useperms picks the Permissions plugin's handler. Otherwise Bukkit's own permission
			// check decides.
			if (useperms) {
				if (!permissionHandler.has(player, perm)) {
					return false;
				}
			} else {
				if (!sender.hasPermission(perm)) {
					return false;
				}
			}
		}

		return true;
	}
	
	//Deal with bro command
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		
		String commandName = command.getName().toLowerCase(); 

		if (commandName.equals("bro")) {
			broCommand(sender, args);
		} else { // something unexpected happened, so let the user know
			sender.sendMessage(ChatColor.RED + "[CSB] Unknown command received, what'd you do bro?");
		}
		
		// Always true, so Bukkit never prints the plugin.yml usage text; errors are reported by
		// message instead.
		return true;
	}
	
	//if there is no argument passed with /bro
	public void needHelp(CommandSender sender) {
		// The two branches differ only in the padding after each command. Keep their lines in step
		// when adding commands.
		if (sender instanceof Player) {
			sender.sendMessage(ChatColor.GOLD + "---------- " + ChatColor.BLUE + "CoolStoryBro v" + pver + " by exampledev" + ChatColor.GOLD + " ----------");
			sender.sendMessage(ChatColor.GREEN + "/bro on                       " + ChatColor.AQUA + "Turns on bro mode");
			sender.sendMessage(ChatColor.GREEN + "/bro off                      " + ChatColor.AQUA + "Turns off bro mode");
			sender.sendMessage(ChatColor.GREEN + "/bro reset                   " + ChatColor.AQUA + "Resets all bro names");
			sender.sendMessage(ChatColor.GREEN + "/bro reset [username]    " + ChatColor.AQUA + "Resets someone's username");
		} else {
			sender.sendMessage(ChatColor.GOLD + "---------- " + ChatColor.BLUE + "CoolStoryBro v" + pver + " by exampledev" + ChatColor.GOLD + " ----------");
			sender.sendMessage(ChatColor.GREEN + "/bro on                  " + ChatColor.AQUA + "Turns on bro mode");
			sender.sendMessage(ChatColor.GREEN + "/bro off                 " + ChatColor.AQUA + "Turns off bro mode");
			sender.sendMessage(ChatColor.GREEN + "/bro reset               " + ChatColor.AQUA + "Resets all bro names");
			sender.sendMessage(ChatColor.GREEN + "/bro reset [username]    " + ChatColor.AQUA + "Resets someone's username");
		}
	}
	
	//removes all bros, leaving original names
	public void removeAllBronames(){
		Player[] allbros = this.getServer().getOnlinePlayers();
    	for(int i=0; i < allbros.length; i++){
    		allbros[i].setDisplayName(allbros[i].getName());
    	}
	}
	
	//resets all the bros
	public void resetAllBronames(){
		Player[] allbros = this.getServer().getOnlinePlayers();
    	for(int i=0; i < allbros.length; i++){
    		// Each player takes the current first name and the array is reshuffled after each one.
    		// Two players can therefore end up with the same name. Needs at least one entry in
    		// bronames.
    		allbros[i].setDisplayName(bronames[0]);
    		Collections.shuffle(Arrays.asList(bronames));
    	}
	}
	
	//resets a specified bro name
	public boolean resetBroname(String playername){
		// Only online players can be renamed; an offline or unknown name returns false without
		// touching bronames.
		if(this.getServer().getPlayer(playername) == null){
			return false;
		}
		this.getServer().getPlayer(playername).setDisplayName(bronames[0]);
		// Reshuffles in place through the array-backed list, so the next assignment draws a fresh
		// first entry.
		Collections.shuffle(Arrays.asList(bronames));
		return true;
	}
	
	// Sets bromode on, and resets names
	public void bromodeOn(){
		// The static flag is set before renaming so that players joining meanwhile follow the new
		// mode. It is saved so that the mode survives a restart.
		bromode = true;
		config.setProperty("bromode_on", true);
		config.save();
		resetAllBronames();
	}
	
	// Sets bromode off, and removes names
	public void bromodeOff(){
		// Restores each online player's account name. Players joining later are left alone because
		// the join listener checks this flag.
		bromode = false;
		config.setProperty("bromode_on", false);
		config.save();
		removeAllBronames();
	}
	
	//if the user doesn't have permissions
	public void forbidPerms(CommandSender sender){
		sender.sendMessage(ChatColor.RED + "[CSB] Sorry bro, but I can't let you do that.");
	}
	
	//Let's deal with commands
	public void broCommand(CommandSender sender, String[] args){
		
		// if the user isn't specific enough ...
		if(args.length == 0){
			// give them some guidance
			needHelp(sender);
			return;
		} else if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("?")){
			needHelp(sender);
			return;
					
		/*
		 * Bromode stuff
		 */
		} else if(args[0].equalsIgnoreCase("on")){
			if(!hasPerm(sender, "CoolStoryBro.toggle")){
				forbidPerms(sender);
				return;
			}
			bromodeOn();
			sender.sendMessage(ChatColor.AQUA + "[CSB] Bro mode enabled!");
			return;
			
		} else if(args[0].equalsIgnoreCase("off")){
			if(!hasPerm(sender, "CoolStoryBro.toggle")){
				forbidPerms(sender);
				return;
			}
			bromodeOff();
			sender.sendMessage(ChatColor.AQUA + "[CSB] Bro mode disabled.");
			return;

		} else if (args[0].equalsIgnoreCase("reset")){
			// Exactly two arguments reset one player. One argument, or three or more, fall through
			// to resetting everyone and need the broader node.
			if(args.length == 2){ //resetting a single username
				if(!hasPerm(sender, "CoolStoryBro.reset")){
					forbidPerms(sender);
					return;
				}
				if(resetBroname(args[1])){
					sender.sendMessage(ChatColor.AQUA+"[CSB] Successfully reset the bro name of "+args[1]+".");
					return;
				} else {
					sender.sendMessage(ChatColor.RED+"[CSB] Player "+args[1]+" not found.");
					return;
				}
				
			} else { // resetting all bro names
				if(!hasPerm(sender, "CoolStoryBro.reset.all")){
					forbidPerms(sender);
					return;
				}
				resetAllBronames();
				sender.sendMessage(ChatColor.AQUA + "[CSB] All bro names reset.");
				return;
			}

		} else { // if all else fails, punt.
			sender.sendMessage(ChatColor.RED+"[CSB] You're not making any sense bro. Type "+ChatColor.GREEN+"/bro help"+ChatColor.RED+" for a list of commands.");
			return;
		}
	}
}
