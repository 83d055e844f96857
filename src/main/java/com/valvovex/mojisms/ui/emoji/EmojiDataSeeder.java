/*
 * Seeds the built-in sticker catalogue one time, guarded by a boolean preference whose key comes
 * from a string resource. The single static method reads that flag and returns at once when it is
 * set. Otherwise it builds ten StickerPackage2 records and copies their grid settings into the
 * row, column and image-size fields. It saves them and then 272 Sticker rows through the
 * DataRepository singleton, between startTasks and stopTasks calls. It then copies the bundled
 * sticker assets into a private app directory. Only after all of that succeeds does it set the
 * flag, so any earlier failure makes the next call repeat the whole run.
 */
package com.valvovex.mojisms.ui.emoji;

import android.content.Context;
import android.content.res.Resources;

import com.valvovex.mojisms.R;
import com.valvovex.mojisms.datamodel.data.StickerPackage2;
import com.valvovex.mojisms.datamodel.data.Sticker;
import com.valvovex.mojisms.util.FileUtils;
import com.valvovex.mojisms.util.PrefStore;
import com.valvovex.mojisms.AppComponents;
import com.valvovex.mojisms.datamodel.DataRepository;

/**
 * Has no fields and no instance members. The only state it depends on lives outside it: the
 * PrefStore flag, the rows held by DataRepository, and the copied asset files. Callers use it
 * through the static method alone.
 */
public class EmojiDataSeeder {

    /**
     * Stores the built-in sticker packages and their emoji once, then copies the bundled sticker assets.
     */
    public static void seedDefaultEmoji() {

        // The same PrefStore instance is used for the check near the top and the write at the very
        // end, so both steps read and write the same stored value under the same key.
        final PrefStore prefStore = PrefStore.getDefault();
        // The context has to be available before this runs. If AppComponents returns a null
        // context, the getResources call on the next line throws a NullPointerException before any
        // flag is read or any row is written.
        Context context = AppComponents.getInstance().getContext();
        Resources resources = context.getResources();

        // The preference key is the text of string resource a1j, not a fixed literal. If that
        // resource's text changes in a later build, an installed app looks up a key that was never
        // written, reads false, and runs the whole seeding again.
        String key_emoji = resources.getString(R.string.a1j);
        // The default of false covers a fresh install, where no value exists under the key yet, so
        // the first call always goes on to seed.
        boolean emojiDone = prefStore.getBoolean(key_emoji, false);
        // Once the flag is true nothing below runs, including the asset copy. For example, the
        // first launch seeds and sets the flag, and every later call returns here without touching
        // the repository.
        if (emojiDone) {
            return;
        }

        // res is the same Resources object as resources above, taken from the same context. The
        // first three package names are read through res and the other seven through
        // context.getString, and both resolve the id against that one context.
        Resources res = context.getResources();
        // Package ids do not follow display order. Flower has id 30 at position 0, while the
        // smallest positive id, 23, belongs to greenKids at position 5. Stickers refer to their
        // package only by id, so each id must stay in step with the packageId values used by that
        // package's sticker group below.
        StickerPackage2 flower = new StickerPackage2();
        flower.id = 30;
        flower.name = res.getString(R.string.zc);
        flower.enabled = true;
        // Across the ten packages there are three size settings, each paired with a fixed span.
        // Size 90 goes with spanSize 2 (flower, dog, deer, rabbit, raccoon), size 60 with spanSize
        // 3 (special, nyaruko, greenKids, poop), and size 30 with spanSize 5 (emoji only). The
        // portrait and landscape sizes are equal in all ten packages.
        flower.squareItemSize = 90;
        flower.squareItemSizeLandscape = 90;
        flower.spanSize = 2;
        flower.spanSizeLandscape = 4;
        // Nine packages take distinct consecutive packageUnicode values from 57344 to 57352, and
        // emoji takes 0. That sequence follows neither id nor position: flower 57344, greenKids
        // 57345, special 57346, nyaruko 57347, dog 57348, deer 57349, rabbit 57350, raccoon 57351,
        // poop 57352. The sticker groups further down are saved in exactly this order.
        flower.packageUnicode = 57344;
        // All ten packages set isDownload, enabled and visible to true, with no exceptions. A new
        // package added here that leaves one of them out keeps whatever default StickerPackage2
        // gives that field.
        flower.isDownload = true;
        flower.position = 0;
        flower.visible = true;
        // Across all ten packages, sort equals 10 minus position. For example, flower has
        // position 0 and sort 10, and poop has position 9 and sort 1. Changing one of
        // the two fields for a package breaks that pairing unless the other changes too.
        flower.sort = 10;
        flower.icon = "file:///android_asset/emoji/tab/ic_tab_yellow_face.png";
        // Only flower and emoji clear canDelete. The other eight packages leave it at whatever
        // StickerPackage2 starts with.
        flower.canDelete = false;

        StickerPackage2 emoji = new StickerPackage2();
        // Emoji is the only package with a negative id. Its 120 stickers below all carry packageId
        // -1 to match. It is also the only package with packageUnicode 0 and with a landscape span
        // other than 4: size 30, spanSize 5, spanSizeLandscape 8.
        emoji.id = -1;
        emoji.name = res.getString(R.string.o1);
        emoji.enabled = true;
        emoji.squareItemSize = 30;
        emoji.squareItemSizeLandscape = 30;
        emoji.spanSize = 5;
        emoji.spanSizeLandscape = 8;
        emoji.packageUnicode = 0;
        emoji.isDownload = true;
        emoji.position = 1;
        emoji.visible = true;
        emoji.icon = "file:///android_asset/emoji/tab/ic_tab_emoji.png";
        // The emoji package sits at position 1 with sort 9, which keeps the rule that
        // sort equals 10 minus position.
        emoji.sort = 9;
        emoji.canDelete = false;


        // Special uses id 24 with size 60, spanSize 3 and spanSizeLandscape 4. Its sticker group
        // has 12 entries with packageId 24 and is saved third, after flower's and greenKids'
        // groups.
        StickerPackage2 special = new StickerPackage2();
        special.id = 24;
        special.name = res.getString(R.string.n_);
        special.enabled = true;
        special.squareItemSize = 60;
        special.squareItemSizeLandscape = 60;
        special.spanSize = 3;
        special.spanSizeLandscape = 4;
        special.packageUnicode = 57346;
        special.isDownload = true;
        special.position = 2;
        special.sort = 8;
        special.visible = true;
        // Special leaves canDelete set, unlike flower and emoji.
        special.icon = "file:///android_asset/emoji/tab/ic_tab_block.png";

        // Nyaruko has the largest id, 31, although its position is 3. Its 24 stickers use
        // packageId 31 and are saved fourth, matching packageUnicode 57347.
        StickerPackage2 nyaruko = new StickerPackage2();
        nyaruko.id = 31;
        nyaruko.name = context.getString(R.string.sg);
        nyaruko.enabled = true;
        nyaruko.squareItemSize = 60;
        nyaruko.squareItemSizeLandscape = 60;
        nyaruko.spanSize = 3;
        nyaruko.spanSizeLandscape = 4;
        nyaruko.packageUnicode = 57347;
        nyaruko.isDownload = true;
        nyaruko.position = 3;
        nyaruko.sort = 7;
        nyaruko.visible = true;
        nyaruko.icon = "file:///android_asset/emoji/tab/ic_tab_mushroom.png";

        // Dog has id 25 and the size-90 layout. Its 16 code points match the deer, rabbit and
        // raccoon groups except for one: dog has 0x1F604 where the other three have 0x1F600.
        StickerPackage2 dog = new StickerPackage2();
        dog.id = 25;
        dog.name = context.getString(R.string.pj);
        dog.enabled = true;
        dog.squareItemSize = 90;
        dog.squareItemSizeLandscape = 90;
        dog.spanSize = 2;
        dog.spanSizeLandscape = 4;
        dog.packageUnicode = 57348;
        dog.isDownload = true;
        dog.position = 4;
        dog.sort = 6;
        dog.visible = true;
        dog.icon = "file:///android_asset/emoji/tab/ic_tab_dog.png";

        // GreenKids has id 23, the smallest positive id, yet position 5. Because its
        // packageUnicode is 57345, second in the sequence, its 24 stickers are saved right after
        // flower's group rather than in position order.
        StickerPackage2 greenKids = new StickerPackage2();
        greenKids.id = 23;
        greenKids.name = context.getString(R.string.qm);
        greenKids.enabled = true;
        greenKids.squareItemSize = 60;
        greenKids.squareItemSizeLandscape = 60;
        greenKids.spanSize = 3;
        greenKids.spanSizeLandscape = 4;
        greenKids.packageUnicode = 57345;
        greenKids.isDownload = true;
        greenKids.position = 5;
        greenKids.sort = 5;
        greenKids.visible = true;
        greenKids.icon = "file:///android_asset/emoji/tab/ic_tab_green_kids.png";

        // Deer (id 26), rabbit (id 27) and raccoon (id 28) have identical layout values and
        // identical 16-entry sticker groups. They differ only in id, name, position, sort,
        // packageUnicode and icon.
        StickerPackage2 deer = new StickerPackage2();
        deer.id = 26;
        deer.name = context.getString(R.string.p2);
        deer.enabled = true;
        deer.squareItemSize = 90;
        deer.squareItemSizeLandscape = 90;
        deer.spanSize = 2;
        deer.spanSizeLandscape = 4;
        deer.packageUnicode = 57349;
        deer.isDownload = true;
        deer.position = 6;
        deer.sort = 4;
        deer.visible = true;
        deer.icon = "file:///android_asset/emoji/tab/ic_tab_deer.png";

        // Rabbit sits between deer and raccoon in id, position and packageUnicode, each one step
        // apart. Ids 26 to 28 and packageUnicode values 57349 to 57351 rise together across these
        // three packages.
        StickerPackage2 rabbit = new StickerPackage2();
        rabbit.id = 27;
        rabbit.name = context.getString(R.string.vz);
        rabbit.enabled = true;
        rabbit.squareItemSize = 90;
        rabbit.squareItemSizeLandscape = 90;
        rabbit.spanSize = 2;
        rabbit.spanSizeLandscape = 4;
        rabbit.packageUnicode = 57350;
        rabbit.isDownload = true;
        rabbit.position = 7;
        rabbit.sort = 3;
        rabbit.visible = true;
        rabbit.icon = "file:///android_asset/emoji/tab/ic_tab_rabbit.png";

        // Raccoon, id 28, is the last of the three packages that share deer's layout and sticker
        // set, and it is saved second among the packages, just after poop.
        StickerPackage2 raccoon = new StickerPackage2();
        raccoon.id = 28;
        raccoon.name = context.getString(R.string.w0);
        raccoon.enabled = true;
        raccoon.squareItemSize = 90;
        raccoon.squareItemSizeLandscape = 90;
        raccoon.spanSize = 2;
        raccoon.spanSizeLandscape = 4;
        raccoon.packageUnicode = 57351;
        raccoon.isDownload = true;
        raccoon.position = 8;
        raccoon.sort = 2;
        raccoon.visible = true;
        raccoon.icon = "file:///android_asset/emoji/tab/ic_tab_raccoon.png";

        // Poop has id 29, position 9 and sort 1. It is the first package saved and the last
        // sticker group saved, with 12 entries under packageId 29.
        StickerPackage2 poop = new StickerPackage2();
        poop.id = 29;
        poop.name = context.getString(R.string.xb);
        poop.enabled = true;
        poop.squareItemSize = 60;
        poop.squareItemSizeLandscape = 60;
        poop.spanSize = 3;
        poop.spanSizeLandscape = 4;
        poop.packageUnicode = 57352;
        poop.isDownload = true;
        poop.position = 9;
        poop.sort = 1;
        poop.visible = true;
        poop.icon = "file:///android_asset/emoji/tab/ic_tab_shit.png";


        // The sticker panel pages each package as a grid: spanSize rows by spanSizeLandscape
        // columns of squareItemSize cells (the emoji package: 5 by 8, a page of 40).
        for (StickerPackage2 pack : new StickerPackage2[]{flower, emoji, special, nyaruko, dog,
                greenKids, deer, rabbit, raccoon, poop}) {
            // Each pass reads only fields set on that same package above and writes only that
            // package, so the order of the array does not change the result. The loop must run
            // after all ten packages are filled in and before any of them is saved. Otherwise the
            // saved rows carry the defaults for rowNumber, columnNumber and the image sizes. For
            // example, emoji ends with rowNumber 5 and columnNumber 8, and flower with 2 and 4.
            pack.rowNumber = pack.spanSize;
            pack.columnNumber = pack.spanSizeLandscape;
            // The chained assignment gives a square image from the portrait size alone.
            // squareItemSizeLandscape is not read here, which makes no difference now because it
            // equals squareItemSize in every package. Flower, for example, ends up 90 by 90,
            // special 60 by 60 and emoji 30 by 30.
            pack.imgWidth = pack.imgHeight = pack.squareItemSize;
        }

        // Every package and sticker save below goes through this one DataRepository instance,
        // inside the startTasks / stopTasks bracket.
        DataRepository repository = DataRepository.getInstance();
        // startTasks is called before the try. If it throws, the finally block is never entered
        // and stopTasks is not called. Once it returns, stopTasks runs on every path out of the
        // try.
        repository.startTasks();
        try {

            // Packages are saved in ascending sort (poop 1 up to flower 10), which is the
            // reverse of their position order. All packages are stored before any sticker that
            // names their id.
            repository.saveStickerPackage(poop);
            repository.saveStickerPackage(raccoon);
            repository.saveStickerPackage(rabbit);
            repository.saveStickerPackage(deer);
            repository.saveStickerPackage(greenKids);
            repository.saveStickerPackage(dog);
            repository.saveStickerPackage(nyaruko);
            repository.saveStickerPackage(special);
            repository.saveStickerPackage(emoji);
            repository.saveStickerPackage(flower);

            // The emoji group starts here: 120 Sticker objects, all with packageId -1. Each save
            // uses a new Sticker, and only the local variable is reused. Only packageId and
            // unicode are set, so every other Sticker field keeps its default. unicode holds a
            // full code point as an int, since values such as 0x1F600 (128512) exceed what a
            // single Java char can hold.
            Sticker item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F602;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F603;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F604;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F605;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F606;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F607;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F608;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F609;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F60F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F611;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F612;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F613;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F614;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F616;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F617;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F618;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F619;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F61F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F620;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F623;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F624;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F625;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F626;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F627;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F628;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F629;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F62F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F630;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F631;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F632;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F634;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F635;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F636;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F637;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F638;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F639;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F63F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F640;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F641;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F642;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F643;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F644;
            repository.saveSticker(item);

            // The entries before this one form a contiguous run from 0x1F600 to 0x1F644, which is
            // 69 values. From here the emoji group continues with scattered values and short runs,
            // so it is no longer in ascending order overall.
            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F64C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F64F;
            repository.saveSticker(item);

            // 0x1F910 to 0x1F918 is another contiguous run, nine values, bringing the emoji group
            // to 80 entries.
            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F910;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F911;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F912;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F913;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F914;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F915;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F916;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F917;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F918;
            repository.saveSticker(item);

            // These seven values, 0x261D through 0x270D, are all below 0x10000, so they fit in one
            // UTF-16 unit, while the rest of the group needs two. The unicode field stores both
            // kinds the same way, as a plain int.
            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x261D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x2639;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x263A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x270A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x270B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x270C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x270D;
            repository.saveSticker(item);

            // 0x1F440 to 0x1F450 is a contiguous run of 17 values, taking the emoji group from 87
            // to 104 entries.
            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F440;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F441;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F442;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F443;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F444;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F445;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F446;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F447;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F448;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F449;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F44F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F450;
            repository.saveSticker(item);

            // The last 16 emoji entries are scattered values from 0x1F464 to 0x1F5E3, ending the
            // group at 120 stickers.
            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F464;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F465;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F479;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F47A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F47B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F47D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F47F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F480;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F485;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F4A4;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F4A9;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F4AA;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F590;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F595;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F596;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = -1;
            item.unicode = 0x1F5E3;
            repository.saveSticker(item);

            // The flower group has 16 stickers with packageId 30, in ascending code point order.
            // Code points repeat across packages: 0x1F600 appears in the emoji group and again
            // here, and in six other groups. A lookup by unicode alone can therefore match several
            // rows. The pair of packageId and unicode is distinct, because no code point repeats
            // inside any single group.
            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F3A8;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F468;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F474;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F476;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F608;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F60B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F612;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F61B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F623;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F62E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F62F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 30;
            item.unicode = 0x1F632;
            repository.saveSticker(item);

            // The greenKids group has 24 stickers with packageId 23. It is saved second among the
            // groups because greenKids has packageUnicode 57345.
            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F479;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F47F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F602;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F603;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F604;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F606;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F608;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F60E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F60F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F612;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F613;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F61B;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F61C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F625;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F626;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F627;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F631;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F632;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F642;
            repository.saveSticker(item);

            // 0x1F922 also appears in the poop group, so greenKids and poop share it, while no
            // other group has it.
            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x1F922;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 23;
            item.unicode = 0x6239;
            repository.saveSticker(item);

            // The special group has 12 stickers with packageId 24. It ends with 0x1F910 and
            // 0x1F913, two of the nine values in the emoji group's 0x1F910 to 0x1F918 run.
            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F602;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F60E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F61C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F620;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F625;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F62E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F642;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F910;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 24;
            item.unicode = 0x1F913;
            repository.saveSticker(item);

            // The nyaruko group has 24 stickers with packageId 31. Together with greenKids it is
            // the largest group after emoji.
            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F604;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F607;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F60A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F60E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F613;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F619;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F61C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F61D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F61E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F620;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F623;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F626;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F62C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F62F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F630;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F635;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F636;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F642;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F911;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 31;
            item.unicode = 0x1F913;
            repository.saveSticker(item);

            // The dog group has 16 stickers with packageId 25. It begins with 0x1F44D and ends
            // with the two values below 0x10000, 0x2615 and 0x263A, as the deer, rabbit and
            // raccoon groups also do.
            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F44D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F604;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F61F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F634;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F641;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x1F912;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x2615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 25;
            item.unicode = 0x263A;
            repository.saveSticker(item);

            // The deer group has 16 stickers with packageId 26. Its code point list is repeated
            // exactly for rabbit and raccoon, so a change to the shared set has to be made in all
            // three groups.
            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F44D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F61F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F634;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F641;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x1F912;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x2615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 26;
            item.unicode = 0x263A;
            repository.saveSticker(item);

            // The rabbit group has 16 stickers with packageId 27 and the same code points as deer,
            // in the same order.
            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F44D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F61F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F634;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F641;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x1F912;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x2615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 27;
            item.unicode = 0x263A;
            repository.saveSticker(item);

            // The raccoon group has 16 stickers with packageId 28 and the same code points as deer
            // and rabbit.
            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F44D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F600;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F601;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F610;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F61F;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F622;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F62A;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F633;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F634;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F641;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x1F912;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x2615;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 28;
            item.unicode = 0x263A;
            repository.saveSticker(item);

            // The poop group has 12 stickers with packageId 29 and is the last group saved. Across
            // all ten groups the total is 272: emoji 120, greenKids and nyaruko 24 each, flower,
            // dog, deer, rabbit and raccoon 16 each, and special and poop 12 each.
            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F603;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F607;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F60D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F60E;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F613;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F614;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F619;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F61C;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F621;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F62D;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F631;
            repository.saveSticker(item);

            item = new Sticker();
            item.packageId = 29;
            item.unicode = 0x1F922;
            repository.saveSticker(item);


            // Reached only when every save above has returned without throwing. If any save
            // throws, control skips straight to the finally block and resumeTasks is not called
            // for this run.
            repository.resumeTasks();
        } finally {
            // Runs both after a normal finish and when a save throws. In the second case the
            // exception then leaves the method, so neither the asset copy nor the flag write below
            // happens.
            repository.stopTasks();
        }

        // Copies the asset folder emoji/sticker into the directory returned by getDir("sticker",
        // MODE_PRIVATE). Android creates that directory inside the app's private storage if it
        // does not exist, with the name prefixed by app_ on disk. The copy runs only after the
        // repository block finishes, so if it throws, the rows are already saved but the flag
        // stays unset.
        FileUtils.copyAssets(context, "emoji/sticker", context.getDir("sticker", Context.MODE_PRIVATE).getPath());
        // The flag is written last on purpose. A failure at any earlier step, whether a save, the
        // copy or getting the context, leaves it false, and the next call repeats everything from
        // the start, including saves of rows that were already written.
        prefStore.putBoolean(key_emoji, true);


    }


}
