// Stand-in for the Play in-app update info (shrunk name c.d.b.c.a.a.h): c_4 is the availability.
package c.d.b.c.a.a;

public class h extends a_2 {
    public int c_4;

    public h(int availability) {
        c_4 = availability;
    }

    @Override
    public boolean a(int updateType) {
        return false;
    }
}
