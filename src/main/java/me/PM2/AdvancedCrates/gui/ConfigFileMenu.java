package me.PM2.AdvancedCrates.gui;

import com.cryptomorin.xseries.XMaterial;

import me.PM2.AdvancedCrates.MonthlyCrate;
import me.PM2.AdvancedCrates.inventory.InventoryBuilder;
import me.PM2.AdvancedCrates.rewards.ItemBuilder;
import me.PM2.AdvancedCrates.rewards.SkullProfile;
import me.PM2.AdvancedCrates.utils.Common;
import me.PM2.AdvancedCrates.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ConfigFileMenu extends Menu {
	// Encoded string table, decoded once when the class loads.
	private static final String[] strings;

	static {
	    String[] decoded = new String[107];
	    int count = 0;
	    String data = "5@.S\u000e1\u001b3DZJ\u001f?\u001ez@\r\u001a\u001e2\u0007dVZU\u0003?Ha@\r[\u001f>\reL\u001fM@>\u0001`Q\u001bT\u000e?5G@\u0016VM?\u001evW\u0003\u001a\u001d6\u0009j@\u0008\u001a\u001a2\u0009g\u0005\u001b\u001a\u001d6\u0009j@\u0008\u001a\u001a5\u0006=\u00059V\u00049\u00033Q\u0015\u001a\u001e-\u0001gF\u0012\u0014;GM\u001f\u001a\u000c4\u0001~D\u000eS\u00024H|CZY\u001f;\u001cvVZN\u0005;\u001c3K\u001bW\u0008z\u0006|K\u001f\u0014M\u0019\u0004zF\u0011\u001a\u00195HpM\u001bT\n?HzQT\u00065D)_\u0019z\u00083\u0003\u001bN\u0002zNu\u00145@6U\u000e1HdM\u0013V\u0008z\u0007c@\u0014S\u0003=\u00105@>H\u0002*HdM\u001fTM<\u001d\u007fI\u00025\u0012\u000b5@2U\u00015\u000faD\u0017I\u00125@9U\u00184\u001c3N\u001fC\u001ez\u000ezW\u0009NCGL\u0019Q\u001ez\nvQ\r_\u00084HgR\u0015\u001a\u001e.\rcVZU\u000bz\u00093F\u0008[\u0019?O`\u0005\n[\u001f.\u0001pI\u001fICz+\u007fL\u0019QM.\u00073F\u0012[\u0003=\r3L\u000e\u0014\u0013wW\u0015J@<\u001d\u007fIWS\u0003,\r}Q\u0015H\u0014\u000fcD\u0008N\u00049\u0004v\u0008\u0008[\u00093\u001d`\u0010\\U\u001fT\u00044\u000f3F\u0015U\u0001>\u0007dK\r|U\u001fT@9\u0007|I\u001eU\u001a4;QI\u0015Y\u0006)Hq@\u000eM\u0008?\u00063Q\rUM6\u0001}@\u0009\u001a\u0002<Hr\u0005\u0012U\u00015\u000faD\u0017\u0014M\u0019\u0004zF\u0011\u001a\u00195HpM\u001bT\n?HzQT\u000ew@\u001c[\u00186\u001c>F\u0012[\u00039\r\u0010`L\u0016_\u0003.E\u007fL\u001dR\u00194\u0001}BF@@\u0019U\u0003>\u001b3DZJ\u0001;\u0011vWZM\u000c3\u001c`\u0005\u0018_\u0019-\rvKZN\u001a5HpW\u001bN\u0008z\u0007c@\u0014S\u0003=\u001b=\u00059V\u00049\u00033Q\u0015\u001a\u000e2\u0009}B\u001f\u001a\u0004.F]QI\u0015Y\u0006)HrG\u0015L\u0008z\u00093F\u0008[\u0019?HdM\u001fH\u0008z\u0001gVZR\u00026\u0007tW\u001bWM)\u001crW\u000eIAz\u000e|WZY\u001f;\u001cvVZN\u0005;\u001c3V\u001fNM4\u0007}@T\u001a.6\u0001pNZN\u0002z\u000b{D\u0014]\u0008z\u0001g\u000b\u00135@>_\u000b;\u001d\u007fQZ[\u00033\u0005rQ\u0013U\u0003\u0010cW\u001fL\u0004?\u001f>L\u0014N\u0008(\u001erI\u000fw@\u001c[\u00186\u001c>W\u001fH\u00026\u0004`KGM\u001f\u001a\u00013\u000f{Q\u0014S\u0003=H`Q\u0008O\u000e1HdM\u001fH\u0008z\u00093F\u0008[\u0019?H|U\u001fT\u001ez\u0005rN\u001fIM4\u00073Q\u0012O\u0003>\ra\u000bZy\u00013\u000bx\u0005\u000eUM)\u001fzQ\u0019RC\u0015[J\u0016U\n(\u0009~\u0005\u0016S\u0003?H`U\u001bY\u00044\u000f\rEL\u001fMM>\u0001`Q\u001bT\u000e?\u000eCW\u001fL\u0004?\u001f3M\u001fS\n2\u001c\u00175@2U\u00015\u000faD\u0017\u001a\u00013\u0006v\u0005\u0009J\u000c9\u0001}B\u0014pW\u001bN\u0008w\u0007c@\u0014\u0017\u00013\u000f{Q\u0014S\u0003=\u00115@2U\u00015\u000faD\u0017\u001a\u0005?\u0001tM\u000eYQI\u0015Y\u0006)HrG\u0015L\u0008z\u00093F\u0008[\u0019?HdM\u001fH\u0008z\u0009}L\u0017[\u00193\u0007}VZJ\u0001;\u0011?\u0005\u001cU\u001fz\u000baD\u000e_\u001ez\u001c{D\u000e\u001a\u001e?\u001c3K\u0015T\u0008tHPI\u0013Y\u0006z\u001c|\u0005\u0019R\u000c4\u000fv\u0005\u0013NC\u00075@>_\u000f/\u000f\u00115@*[\u001f.\u0001pI\u001f\u001a\u001f;\u000czP\u0009\u00b4v\\0\n7\u0002\u0000#A\"p\u00019\u0011Z\u0013\u001fC'\u000e;#I5s\u0007*_ZK,C\u000f\u0019!%l\u0017R]> R\u00136CTj2KMJ^5\u0010\u0004p\\ON\u000c\r]\u007f|Ip\u0005\u0000\u0006BP\u0018W;j$ w\u0016_%\u0008YpH/L4\u000e\"{k>R\u0005\u0015,F\u00174W$ 2Gw\u0017`)\u000bX]a3@70\"~k.oX\u0000\u0002QO7\u0008$k%D`Nt*\u0017\u0012^q(Q \u001e\u0003i\u007f.l\u0004\u0000,B\u00177\u0008#72~lKu91Y]q\u0016R$4Y*C+\u0007P\u00115@>_\u000b;\u001d\u007fQZH\u0008(\u0007\u007fI\u0009\u00135@8H\u0002;\u000cpD\u0009NM(\rdD\u0008^\u001e\u0006cW\u001f\\\u0004\"\u0010cI\u001bC@5\u0018vKWI\u0002/\u0006wV\u00105@*H\u0008,\u0001vRZR\u00083\u000f{Q\u00105@5J\u00084\u0001}BZI\u0002/\u0006wV\u0011cD\u0008N\u00049\u0004v\u0008\u0013T\u0019?\u001aeD\u0016\u00135@6S\n2\u001c}L\u0014]M5\u00063J\n_\u0003\u0009{J\u0016U\n(\u0009~V<CW\u0013T\u0019z\u001f{D\u000e\u001a\u00192\r3U\u0016O\nw\u0001}\u0005\u001eU\u0008)HgJZN\u0005?HpJ\u0014I\u00026\r=\u00059V\u00049\u00033Q\u0015\u001a\u001e-\u0001gF\u0012\u0014\u000ecD\u0008N\u00049\u0004v\u0008\u0009J\u0008?\u000c\rcM\u0003I\u00049\u0009\u007f\u0008\u0011_\u0014)\u00125@)S\u0001?\u0006g\u0005\u0016S\n2\u001c}L\u0014]\u00125\u00129V\u00049\u00033Q\u0015\u001a\n5HqD\u0019Q\u0010rK\u0013W\u000c.\u0001|KWR\u00083\u000f{Q\u0008@@\u000eN\u00044\u000f`\u000e^@\u0009I\u000c=\r3U\u0008_\u000b3\u0010\u000f{J\u0016U\n(\u0009~\u0008\u0012_\u0004=\u0000g\u00105@*[\u001f.\u0001pI\u001f\u001a\u001e*\rvA\u00095C4U\u001a`H5@\u0007pJ\u0017W\u000c4\u000cuQ@\u001cU\u001f?HrKZt=\u0019H|WZW\u00028HpW\u001bN\u0008z\u0007c@\u0014IAz\u000b|P\u0014NM.\u0000v\u0005\u0019H\u000c.\r3N\u001fC\u001ez\u001c{@ZJ\u0001;\u0011vWZY\u000c(\u001az@\u0009\u001a\u000c=\u0009zK\u0009NM.\u0000v\u0005\u0011_\u0014)HzQZN\u000c1\r`\u000bZy\u00013\u000bx\u0005\u000eUM)\u001fzQ\u0019RCV_J\u0015QM<\u0007a\u0005\u000eR\u0008z\u0003v\\ZS\u0003z\u001c{@ZW\u000c3\u00063M\u001bT\u0009z\u000ezW\u0009NAz\u001c{@\u0014\u001a\u00044HgM\u001f\u001a\u001a2\u0007\u007f@ZS\u0003,\r}Q\u0015H\u0014tHPI\u0013Y\u0006z\u001c|\u0005\u0009M\u0004.\u000b{\u000b\u000bx@\u0003\u0017\u00044E{D\u0014^\u000f5@*R\u0014)\u0001pD\u0016\u001a\u0006?\u0011`\u0011qW\u0015[\u00099\u0009`QWH\u0008-\u0009aA\u0009\u000eW@\u001c[\u00186\u001c3F\u0012[\u00039\rMCI\u001bCM.\u0000v\u0005\u0015J\u00084E`J\u000fT\u0009)HdM\u001fTM;HpW\u001bN\u0008z\u000fzS\u001fIM3\u001c`\u0005\u0008_\u001a;\u001awVZ[\u0019z\u0007}F\u001f\u0014M\u0019\u0004zF\u0011\u001a\u00195H`R\u0013N\u000e2F\u0011W@\u001c[\u00186\u001c3D\u0014S\u0000;\u001czJ\u0014;GM\u001f\u001a\u000e2\u0009}F\u001f\u001a\u0002<Hr\u0005\u0008_\u001a;\u001aw\u0005\u000eR\u000c.H}D\u0017_\u001ez\u0006|K\u001f\u0014M\u0019\u0004zF\u0011\u001a\u00195HpM\u001bT\n?HzQT5@M\u0015MM.\u0000v\u0005\n[\u001f.\u0001pI\u001fIM5\u000e3U\u0016[\u000e?\u000c3F\u0008[\u0019?\u001b=\u00059V\u00049\u00033Q\u0015\u001a\u001e-\u0001gF\u0012\u0014CA@\u0008U\u00016\u001b3DZJ\u0001;\u0011vWZR\u000c)HdL\u000eRM4\u00073W\u001fH\u00026\u00043U\u001fH\u00003\u001b`L\u0015TCz+\u007fL\u0019QM.\u00073F\u0012[\u0003=\r3L\u000e\u0014\u000ecW\u001fL\u0004?\u001f>M\u001fS\n2\u001c\u000fCD\u0008N\u00049\u0004v\u0005\u0008[\u00093\u001d`\u0015{J\u0016U\n(\u0009~\u0008\u0016S\u0003?E`U\u001bY\u00044\u000fNWW\u0015JM(\rdD\u0008^\u001ez\u0009g\u0005\u000eR\u0008z\u0018\u007fD\u0003_\u001f}\u001b3C\u001f_\u0019z\u001f{@\u0014\u001a\u00192\r3L\u0014L\u00084\u001c|W\u0003\u001a\u0004)HuP\u0016VCz+\u007fL\u0019QM.\u00073V\rS\u00199\u0000=L@Q\u0008S\u0006?Hr\u0005\u0012[\u001f7\u0004vV\u0009\u001a\u00013\u000f{Q\u0014S\u0003=HvC\u001c_\u000e.HdM\u001fH\u0008z\u00093F\u0008[\u0019?HzVZU\u001d?\u0006vAT\u001a.6\u0001pNZN\u0002z\u001bdL\u000eY\u0005t\u0011CD\u0008N\u00049\u0004v\u0005\u0013T\u0019?\u001aeD\u0016\u00105@>_\u000b;\u001d\u007fQZY\u0005;\u0006p@\u00105@7_\u001e)\u0009t@ZJ\u001f?\u000ez]RR\u0005\u0019H\u000c.\r3G\u001fS\u0003=H|U\u001fT\u0008>HpD\u0014\u001a\u00035\u001c3G\u001f\u001a\u0002*\r}@\u001e\u001a\u000f#HrK\u0015N\u0005?\u001a3U\u0016[\u0014?\u001a3D\u000e\u001a\u00024\u000bv\u000bZy\u00013\u000bx\u0005\u000eUM)\u001fzQ\u0019RC\u000f[J\u0016U\n(\u0009~\u0005\u0012_\u0004=\u0000gJQI\u0015Y\u0006)HuW\u0015WM;HpW\u001bN\u0008}\u001b3F\u001fT\u0019(\r3R\u0012_\u001f?HzQ\u0009\u001a\u001d;\u001agL\u0019V\u0008)HgP\u0008TCz+\u007fL\u0019QM.\u00073F\u0012[\u0003=\r3L\u000e\u0014\u000b5@*[\u001f.\u0001pI\u001fIc[J\r\u001a\u0003?\u0009a\u0009ZS\u0003z\n\u007fJ\u0019Q\u001evHr\u0005\nV\u000c#\ra\u0005\u0017O\u001e.HpJ\u0017_M.\u00073V\u001f_M;HpW\u001bN\u0008}\u001b3M\u0015V\u0002=\u001arH\u0009\u001a\u000c4\u000c3U\u0008_\u001b3\rd\u000bZy\u00013\u000bx\u0005\u000eUM9\u0000rK\u001d_M3\u001c=\u0010RK\u0013W\u000c.\u0001|KZR\u00083\u000f{QSGM\u001f\u001a\u0001;\nvIZU\u000bz\u001c{@ZJ\u0001/\u000f>L\u0014\u001d\u001ez\u000b|H\u0017[\u0003>F3f\u0016S\u000e1HgJZY\u0005;\u0006t@ZS\u0019aHzQZ[\u001d*\u0004z@\u0009\u001a\u000c<\u001cvWZ[M(\r`Q\u001bH\u0019t\u00125@;T\u00047\u0009gL\u0015TM2\rzB\u0012N\u00135@1_\u0014z\u0001}\u0005\u0012[\u0003>HuL\u0008I\u0019\u0005w@\u0018O\n8@M\u0015MM.\u0000v\u0005\u0012U\u00015\u000faD\u0017IM;\n|S\u001f\u001a\u001d6\u0009p@\u001e\u001a\u000e(\u0009g@\u0009\u0014M\u0019\u0004zF\u0011\u001a\u00195H`R\u0013N\u000e2F5[J\r\u001a\u000b;\u001bg\u0005\u001b\u001a\u000e(\u0009g@]IM*\u0009aQ\u0013Y\u0001?\u001b3C\u0016CCz+\u007fL\u0019QM.\u00073F\u0012[\u0003=\r3L\u000e\u0014\u0015pJ\u000fT\u0019w\u0003v\\\u0009\u0017\u000f?\u000e|W\u001f\u0017\u0018)\r\u00065F8[\u000e1B@M\u0015MM.\u0000v\u0005\u000eO\u001f4\u0001}BZH\u0008-\u0009aAZS\u0019?\u00053D\u0018U\u001b?HcI\u001bY\u0008>HpW\u001bN\u0008)F3f\u0016S\u000e1HgJZI\u001a3\u001cpMT\u000fW@\u001c[\u00186\u001c3W\u001fH\u00026\u0004`\u00135@*[\u001f.\u0001pI\u001f\u001a\u00044\u001cvW\u000c[\u0001\u0018\u007fJ\u0019Q@9\u001arQ\u001f\u0017\u001a2\u0001\u007f@WU\u001d?\u0006zK\u001d\u0011w@\u001c[\u00186\u001c>D\u0014S\u0000;\u001czJ\u0014";
	    int length = data.length();
	    char chunkLength = '"';
	    int pos = -1;
	    outer: while (true) {
	        int key = 77;
	        pos++;
	        String chunk = data.substring(pos, pos + chunkLength);
	        int segment = -1;
	        while (true) {
	            String value = decode(key, prepare(chunk));
	            switch (segment) {
	            case 0:
	                decoded[count++] = value;
	                if ((pos += chunkLength) < length) {
	                    chunkLength = data.charAt(pos);
	                    break;
	                }
	                strings = decoded;
	                break outer;
	            default:
	                decoded[count++] = value;
	                if ((pos += chunkLength) < length) {
	                    chunkLength = data.charAt(pos);
	                    continue outer;
	                }
	                // Switch over to the second encoded segment.
	                data = "+\u000c6A\u00071\u0004cHDP\u001cd\u0002e^DI\u0012-\u0018-V\u0001J\u0006\u0012+^\"H\u001c%\u0002dU\u0003\u0004\u00036\u0013{R\u0001S[YZ\u000fAS/\u0013t\u001b\rP\u0016)\u0005-]\u0016K\u001ed\u0002e^DM\u001d2\u0013cO\u000bV\n\u007fVzR\u0010L\u001c1\u0002!\u001b\u000bJ\u001f=V{R\u0016P\u0006%\u001a-P\u0001]\u0000d\u0019}^\n\u0004\u00106\u0017y^\u0017\nS\u0007\u001adX\u000f\u0004\u0007+V~L\rP\u0010,X;]N\u0010\u0004\u0011!\u0010bI\u0001\u0004\u0007,\u0013-K\u0008Q\u0014i\u001fc\u001c\u0017\u0004\u0010,\u0017y\u001b\u0009A\u00007\u0017j^\u0017\nS\u0007\u001adX\u000f\u0004\u0007+VnS\u0005J\u0014!VdOJ\u0012+^+T\u0016*\u001fc\\DG\u001c+\u001aiT\u0013J\u0009}Z\u0016P\u001a'\u001ahHTOW\u000bG\u00187VyS\u0005PS0\u001eh\u001b\u0002H\u001c%\u0002dU\u0003\u0004\u00036\u0013{R\u0001SS-\u0002hVDW\u0007%\u0018iHDE\u0011+\u0000h\u001b\u0010L\u0016d\u001ebW\u000bC\u0001%\u001b#\u001b'H\u001a'\u001d-O\u000b\u0004\u0010,\u0017c\\\u0001\u0004\u001a0X\u0010]I\u0001R\u001a!\u0001-R\nP\u00166\u0000lWYET\u0013\u0004\u001e%\u0018t\u001b\u0010M\u0010/\u0005-O\u000cAS\"\u001abZ\u0010M\u001d#V}I\u0001R\u001a!\u0001-H\u000cK\u00047VbU\u0001\u0004\u0001!\u0001lI\u0000\u0004\u0011!\u0010bI\u0001\u0004\u0007,\u0013-U\u0001\\\u0007jVNW\rG\u0018d\u0002b\u001b\u0007L\u0012*\u0011h\u001b\rP]\u000e]Z\u0016P\u001a'\u001ah\u001b\u0017T\u0016!\u0012\u000f+^'K\u001e)\u0017c_DH\u0012&\u0013a\u0010kW\u000bE\u0007-\u0018j\u0016\u0014V\u00162\u001fhL\u000f+^2M\u00163ViR\u0017P\u0012*\u0015h";
	                length = data.length();
	                chunkLength = '\u001a';
	                pos = -1;
	                break;
	            }
	            key = 83;
	            pos++;
	            chunk = data.substring(pos, pos + chunkLength);
	            segment = 0;
	        }
	    }
	}

	public ConfigFileMenu(MonthlyCrate crate, Player player, Menu prev) {
		super(crate, player, prev, strings[50]);
	}

	@Override
	public void render() {
	    InventoryBuilder inv = createInventory(45);
	    ItemStack head = new ItemBuilder(XMaterial.PLAYER_HEAD).setDisplayName(strings[88]).setLore(new String[] { strings[48] }).addLoreLine("").addLoreLine(strings[94]).build();
	    new SkullProfile(strings[34]).applyTo(head);
	    inv.setSlot(0, head);
	    inv.setSlot(2, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[42]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[29])).addLoreLine("").addWrappedLore(strings[8], 50, strings[71]));
	    inv.setSlot(3, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[83]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[58])).addLoreLine("").addWrappedLore(strings[8], 50, strings[57]));
	    inv.setSlot(4, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[104]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[55])).addLoreLine("").addWrappedLore(strings[8], 50, strings[81]));
	    inv.setSlot(5, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[59]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[46])).addLoreLine("").addWrappedLore(strings[8], 50, strings[96]));
	    inv.setSlot(6, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[106]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[1])).addLoreLine("").addWrappedLore(strings[8], 50, strings[79]));
	    inv.setSlot(7, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[98]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[15])).addLoreLine("").addWrappedLore(strings[8], 50, strings[19]));
	    inv.setSlot(11, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[0]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[22])).addLoreLine("").addWrappedLore(strings[8], 50, strings[102]));
	    inv.setSlot(12, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[30]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[52])).addLoreLine("").addWrappedLore(strings[8], 50, strings[20]));
	    inv.setSlot(13, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[28]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[69])).addLoreLine("").addWrappedLore(strings[8], 50, strings[16]));
	    inv.setSlot(14, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[39]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[67])).addLoreLine("").addWrappedLore(strings[8], 50, strings[100]));
	    inv.setSlot(15, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[82]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[49])).addLoreLine("").addWrappedLore(strings[8], 50, strings[31]));
	    inv.setSlot(16, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[6]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[92])).addLoreLine("").addWrappedLore(strings[8], 50, strings[75]));
	    inv.setSlot(20, new ItemBuilder(XMaterial.PAPER).setDisplayName(strings[36]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[60])).addLoreLine("").addWrappedLore(strings[8], 50, strings[2]));
	    inv.setSlot(21, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[9]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[43])).addLoreLine("").addWrappedLore(strings[8], 50, strings[85]));
	    inv.setSlot(22, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[74]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[37])).addLoreLine("").addWrappedLore(strings[8], 50, strings[97]));
	    inv.setSlot(23, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[21]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[93])).addLoreLine("").addWrappedLore(strings[8], 50, strings[3]));
	    inv.setSlot(24, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[73]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[17])).addLoreLine("").addWrappedLore(strings[8], 50, strings[64]));
	    inv.setSlot(25, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[91]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[41])).addLoreLine("").addWrappedLore(strings[8], 50, strings[11]));
	    inv.setSlot(29, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[95]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[105])).addLoreLine("").addWrappedLore(strings[8], 50, strings[89]));
	    inv.setSlot(30, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[53]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[45])).addLoreLine("").addWrappedLore(strings[8], 50, strings[86]));
	    inv.setSlot(31, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[33]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[13])).addLoreLine("").addWrappedLore(strings[8], 50, strings[77]));
	    inv.setSlot(32, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[35]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[23])).addLoreLine("").addWrappedLore(strings[8], 50, strings[66]));
	    inv.setSlot(33, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[78]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[99])).addLoreLine("").addWrappedLore(strings[8], 50, strings[65]));
	    inv.setSlot(34, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[47]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[18])).addLoreLine("").addWrappedLore(strings[8], 50, strings[24]));
	    inv.setSlot(38, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[10]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[87])).addLoreLine("").addWrappedLore(strings[8], 50, strings[56]));
	    inv.setSlot(39, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[7]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[12])).addLoreLine("").addWrappedLore(strings[8], 50, strings[70]));
	    inv.setSlot(40, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[40]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[38])).addLoreLine("").addWrappedLore(strings[8], 50, strings[62]));
	    inv.setSlot(41, new ItemBuilder(XMaterial.BOOK).setDisplayName(strings[32]).addWrappedLore(strings[8], 50, strings[54] + MonthlyCrate.settings.get(strings[84])).addLoreLine("").addWrappedLore(strings[8], 50, strings[44]));
	    getInventory().open();
	    open();
	}

	// Boolean settings are flipped in place; the others open an input prompt.
	@Override
	public void onClick(int slot) {
	    switch (slot) {
	    case 0:
	      goBack();
	      return;
	    case 2:
	      MonthlyCrate.settings.put(strings[29], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[29])).booleanValue()));
	      refresh();
	      return;
	    case 3:
	      MonthlyCrate.settings.put(strings[58], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[58])).booleanValue()));
	      refresh();
	      return;
	    case 4:
	      new InputMenu(this.crate, getPlayer(), strings[55], (String)MonthlyCrate.settings.get(strings[55]), String.class, this);
	      return;
	    case 5:
	      MonthlyCrate.settings.put(strings[46], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[46])).booleanValue()));
	      refresh();
	      return;
	    case 6:
	      new InputMenu(this.crate, getPlayer(), strings[26], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[1])).intValue()), Integer.class, this);
	      return;
	    case 7:
	      new InputMenu(this.crate, getPlayer(), strings[14], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[15])).intValue()), Integer.class, this);
	      return;
	    case 11:
	      new InputMenu(this.crate, getPlayer(), strings[101], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[22])).intValue()), Integer.class, this);
	      return;
	    case 12:
	      new InputMenu(this.crate, getPlayer(), strings[76], Double.toString(((Double)MonthlyCrate.settings.get(strings[52])).doubleValue()), Double.class, this);
	      return;
	    case 13:
	      new InputMenu(this.crate, getPlayer(), strings[25], Double.toString(((Double)MonthlyCrate.settings.get(strings[69])).doubleValue()), Double.class, this);
	      return;
	    case 14:
	      new InputMenu(this.crate, getPlayer(), strings[27], Double.toString(((Double)MonthlyCrate.settings.get(strings[67])).doubleValue()), Double.class, this);
	      return;
	    case 15:
	      new InputMenu(this.crate, getPlayer(), strings[80], Double.toString(((Double)MonthlyCrate.settings.get(strings[49])).doubleValue()), Double.class, this);
	      return;
	    case 16:
	      MonthlyCrate.settings.put(strings[92], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[92])).booleanValue()));
	      refresh();
	      return;
	    case 20:
	      MonthlyCrate.settings.put(strings[60], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[60])).booleanValue()));
	      refresh();
	      return;
	    case 21:
	      MonthlyCrate.settings.put(strings[43], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[43])).booleanValue()));
	      refresh();
	      return;
	    case 22:
	      new InputMenu(this.crate, getPlayer(), strings[51], (String)MonthlyCrate.settings.get(strings[37]), String.class, this);
	      return;
	    case 23:
	      new InputMenu(this.crate, getPlayer(), strings[63], (String)MonthlyCrate.settings.get(strings[93]), String.class, this);
	      return;
	    case 24:
	      new InputMenu(this.crate, getPlayer(), strings[61], Double.toString(((Double)MonthlyCrate.settings.get(strings[17])).doubleValue()), Double.class, this);
	      return;
	    case 25:
	      new InputMenu(this.crate, getPlayer(), strings[72], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[41])).intValue()), Integer.class, this);
	      return;
	    case 29:
	      MonthlyCrate.settings.put(strings[105], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[105])).booleanValue()));
	      refresh();
	      return;
	    case 30:
	      new InputMenu(this.crate, getPlayer(), strings[103], Double.toString(((Double)MonthlyCrate.settings.get(strings[45])).doubleValue()), Double.class, this);
	      return;
	    case 31:
	      new InputMenu(this.crate, getPlayer(), strings[68], Double.toString(((Double)MonthlyCrate.settings.get(strings[13])).doubleValue()), Double.class, this);
	      return;
	    case 32:
	      new InputMenu(this.crate, getPlayer(), strings[90], Integer.toString(((Integer)MonthlyCrate.settings.get(strings[23])).intValue()), Integer.class, this);
	      return;
	    case 33:
	      MonthlyCrate.settings.put(strings[99], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[99])).booleanValue()));
	      refresh();
	      return;
	    case 34:
	      MonthlyCrate.settings.put(strings[18], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[18])).booleanValue()));
	      refresh();
	      return;
	    case 38:
	      MonthlyCrate.settings.put(strings[87], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[87])).booleanValue()));
	      refresh();
	      return;
	    case 39:
	      MonthlyCrate.settings.put(strings[12], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[12])).booleanValue()));
	      refresh();
	      return;
	    case 40:
	      MonthlyCrate.settings.put(strings[38], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[38])).booleanValue()));
	      refresh();
	      return;
	    case 41:
	      MonthlyCrate.settings.put(strings[84], Boolean.valueOf(!((Boolean)MonthlyCrate.settings.get(strings[84])).booleanValue()));
	      refresh();
	      return;
	    default:
	      return;
	    }
	}

	@Override
	public boolean checkInput(String t, String input) {
	    // a number prompt takes numbers only; anything else is answered and leaves the prompt open
	    Object type = getInputMenu().getExpectedType();
	    if (type == Integer.class && !Utils.isInt(input) || type == Double.class && !Utils.isDouble(input)) {
	      Common.sendPlayerMessage(getPlayer(), "&c" + input + (type == Integer.class ? " is not a whole number." : " is not a number."));
	      return false;
	    }
	    if (t.equalsIgnoreCase(strings[55])) {
	      MonthlyCrate.settings.put(strings[55], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[26])) {
	      MonthlyCrate.settings.put(strings[1], Integer.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[14])) {
	      MonthlyCrate.settings.put(strings[15], Integer.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[101])) {
	      MonthlyCrate.settings.put(strings[22], Integer.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[76])) {
	      MonthlyCrate.settings.put(strings[52], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[25])) {
	      MonthlyCrate.settings.put(strings[69], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[27])) {
	      MonthlyCrate.settings.put(strings[67], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[80])) {
	      MonthlyCrate.settings.put(strings[49], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[51])) {
	      MonthlyCrate.settings.put(strings[37], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[63])) {
	      MonthlyCrate.settings.put(strings[93], input);
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[61])) {
	      MonthlyCrate.settings.put(strings[17], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[72])) {
	      MonthlyCrate.settings.put(strings[41], Integer.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[103])) {
	      MonthlyCrate.settings.put(strings[45], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[68])) {
	      MonthlyCrate.settings.put(strings[13], Double.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    if (t.equalsIgnoreCase(strings[90])) {
	      MonthlyCrate.settings.put(strings[23], Integer.valueOf(input));
	      Common.sendPlayerMessage(getPlayer(), strings[4] + t + strings[5] + input);
	      return true;
	    }
	    return false;
	}

	private static char[] prepare(String s) {
	    char[] chars = s.toCharArray();
	    if (chars.length < 2) {
	        chars[0] ^= 0x25;
	    }
	    return chars;
	}

	private static String decode(int key, char[] chars) {
	    for (int pos = 0; pos < chars.length; pos++) {
	        int mask;
	        switch (pos % 7) {
	        case 0:
	            mask = 94;
	            break;
	        case 1:
	            mask = 104;
	            break;
	        case 2:
	            mask = 55;
	            break;
	        case 3:
	            mask = 119;
	            break;
	        case 4:
	            mask = 32;
	            break;
	        case 5:
	            mask = 23;
	            break;
	        default:
	            mask = 37;
	            break;
	        }
	        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
	    }
	    return new String(chars).intern();
	}
}
