/* Stand-in (stubs/): declaration-only v1_15_R1 server internals; bodies throw, this version is compiled, not run. */
package net.minecraft.server.v1_15_R1;

/**
 * Every body throws UnsupportedOperationException, unlike the server class, which builds and
 * configures a real armor stand.
 */
public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world, double x, double y, double z) {
        super(world);
        throw new UnsupportedOperationException();
    }

    public void setCustomName(IChatBaseComponent name) {
        throw new UnsupportedOperationException();
    }

    public int getId() {
        throw new UnsupportedOperationException();
    }

    public DataWatcher getDataWatcher() {
        throw new UnsupportedOperationException();
    }

    public void setSmall(boolean small) {
        throw new UnsupportedOperationException();
    }

    public void setMarker(boolean marker) {
        throw new UnsupportedOperationException();
    }

    public void setHeadPose(Vector3f pose) {
        throw new UnsupportedOperationException();
    }

    public void setBodyPose(Vector3f pose) {
        throw new UnsupportedOperationException();
    }

    public void setRightArmPose(Vector3f pose) {
        throw new UnsupportedOperationException();
    }
}
