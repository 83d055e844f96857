/*
 * Builds the sprite pools for the floating emoji effects. Each nested preset extends
 * MoveObjectGenerator, lists its sprites as integer rows and turns them into EmojiSprite objects
 * through the shared buildImages helper. EmojiFloatAnimator picks a preset by id and calls
 * createMoveObjects to get the pool. It then reads getCount for how many views to spawn,
 * getLayerCount as the travel direction, and getBaseScale and nextRandomSpeed for the start spread
 * and sideways drift.
 */
package com.valvovex.mojisms.ui.messageeffect;

import com.valvovex.mojisms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A stateless holder for the presets; buildImages is the only code they share.
 */
public class EffectPresets {
    // each row: scaleSpeed, scaleMin%, scaleMax%, alphaSpeed, alphaMin%, alphaMax%, rotateSpeed, drawable
    private static List<EmojiSprite> buildImages(int[][] config){
        List<EmojiSprite> bakedSprites = new ArrayList<>();

        for(int i = 0; i < config.length; i++){
            EmojiSprite sprite = new EmojiSprite();
            sprite.scaleSpeed = config[i][0];
            // Percent columns become fractions, so 50 becomes 0.5f and 100 becomes 1.0f; the speed
            // and rotation columns stay whole numbers.
            sprite.scaleMin = config[i][1] / 100f;
            sprite.scaleMax = config[i][2] / 100f;
            sprite.alphaSpeed = config[i][3];
            sprite.alphaMin = config[i][4] / 100f;
            sprite.alphaMax = config[i][5] / 100f;
            sprite.rotateSpeed = config[i][6];
            sprite.imageRes = config[i][7];

            bakedSprites.add(sprite);
        }

        return bakedSprites;
    }

    /**
     * Sparse preset: 80 views move bottom to top and pulse between half and full size. With
     * alphaSpeed 0 the animator never touches their opacity, so the alpha columns here have no
     * effect.
     */
    public static class SparseFloatPreset extends MoveObjectGenerator{

        @Override
        public List<EmojiSprite> createMoveObjects(){
            // Scale speed 5 gives a fast pulse. At ratio 0 the scale is abs(cos 0)·0.5+0.5 = 1.0.
            // At ratio 0.1 the cosine of about 1.57 is near zero, giving roughly 0.5.
            int[][] config = {
                    {5, 50, 100, 0, 0, 100, 0, R.drawable.a9h},
                    {5, 50, 100, 0, 0, 100, 0, R.drawable.a9i}
            };
            return EffectPresets.buildImages(config);
        }

        @Override
        public int getCount() {
            // Number of ImageViews the animator creates; each gets a random one of the two rows
            // above.
            return 80;
        }

        @Override
        public int getLayerCount() {
            // The animator uses this value as its movement mode, and 1 means bottom to top.
            return 1;
        }
    }

    /**
     * Default preset: 100 views drawn from 32 sprite rows. It does not override getLayerCount, so
     * its direction comes from MoveObjectGenerator.
     */
    public static class DefaultFloatPreset extends MoveObjectGenerator{

        @Override
        public List<EmojiSprite> createMoveObjects(){
            // The animator picks a row uniformly at random, so repeated drawables act as weights:
            // a9_ fills 4 of the 32 rows and is picked about one time in eight. Rows with
            // rotateSpeed 3 make 3 full turns per unit of progress. All rows here keep scale and
            // alpha static.
            int[][] config = {
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9_},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9_},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9_},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9_},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9o},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9p},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9o},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9p},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9q},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9r},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9s},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_2},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_3},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_4},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_5},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_6},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_7},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9t},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9u},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9v},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9w},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9x},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9y},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_8},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_9},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a__},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_a},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_b},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_c},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9z},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_0},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_1},
            };
            return EffectPresets.buildImages(config);
        }

        @Override
        public int getCount() {
            return 100;
        }
    }

    /**
     * Heavy preset: like the default pool, but its first ten rows are non-rotating drawables
     * listed once each, for 34 rows in all. It spawns 100 views moving bottom to top.
     */
    public static class HeavyFloatPreset extends MoveObjectGenerator{
        @Override
        public List<EmojiSprite> createMoveObjects(){
            int[][] config = {
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9a},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9b},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9c},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9d},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9e},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9f},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a96},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a97},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a98},
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a99},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9q},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9r},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9s},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_2},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_3},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_4},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_5},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_6},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_7},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9t},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9u},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9v},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9w},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9x},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9y},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_8},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_9},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a__},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_a},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_b},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_c},

                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a9z},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_0},
                    {0, 0, 100, 0, 0, 100, 3, R.drawable.a_1},
            };
            return EffectPresets.buildImages(config);
        }

        @Override
        public int getCount() {
            return 100;
        }

        @Override
        public int getLayerCount() {
            return 1;
        }
    }


    /**
     * Single preset: one view of one drawable. With base scale 0 and speed 0, the animator starts
     * it exactly at the container's bottom edge and moves it straight up with no sideways drift.
     */
    public static class SingleFloatPreset extends MoveObjectGenerator{

        @Override
        public List<EmojiSprite> createMoveObjects(){
            int[][] config = {
                    {0, 0, 100, 0, 0, 100, 0, R.drawable.a9j},
            };
            return EffectPresets.buildImages(config);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public int getLayerCount() {
            return 1;
        }

        @Override
        public float getBaseScale() {
            // The animator reads this as its spread, which widens both the start band beyond the
            // edge and the travel distance; 0 removes both.
            return 0f;
        }

        @Override
        public float nextRandomSpeed(){
            // In the vertical modes this becomes the horizontal drift factor, so 0 keeps the
            // view's left margin fixed.
            return 0;
        }
    }
}
