// Stand-in for MobLink's com.mob.moblink.SceneRestorable (from Mob's own repository). MobLink's link service is not
// rebuilt, so no scene is ever handed to an implementing activity.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
