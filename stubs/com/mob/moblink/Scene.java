// Stand-in for MobLink's com.mob.moblink.Scene (from Mob's own repository): the page and parameters a link opens.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params;
}
