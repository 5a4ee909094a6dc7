/*
 * Supplies the app's function menus as MenuEntity lists built fresh on each call, grouped as
 * repair, enhance and anime, along with the description lines for a function type. The first
 * number passed to each MenuEntity is its function type. getMenuByType matches on that number and
 * getMenuDescriptions switches on it. getAllMenus joins the groups in repair, enhance, anime
 * order, and that order decides what getMenuByType falls back to.
 */
package com.ralvarex.imagerecovery;

import com.ralvarex.imagerecovery.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuRepository {


    public static List<MenuEntity> getRepairMenus() {
        // Each call returns a new list, so a caller can change it without affecting later calls.
        List<MenuEntity> result = new ArrayList<>();
        result.add(new MenuEntity(7, R.string.title_text_black_and_white, R.mipmap.icon_text_black_and_white, "黑白上色"));
        result.add(new MenuEntity(6, R.string.title_stretch_pic_and_repair, R.mipmap.icon_text_stretch_pic_and_repair, "拉伸恢复"));
        result.add(new MenuEntity(8, R.string.title_reduce_watermark, R.mipmap.icon_text_reduce_watermark, "水印修复"));
        return result;
    }

    public static List<MenuEntity> getAnimeMenus() {
        List<MenuEntity> result = new ArrayList<>();
        result.add(new MenuEntity(10, R.string.title_pic_to_cartoon, R.mipmap.icon_text_pic_to_cartoon, "人像动漫化"));
        return result;
    }

    public static List<MenuEntity> getAllMenus() {
        List<MenuEntity> result = new ArrayList<>();
        // Order matters here: the first entry added is the one getMenuByType returns when a type
        // is not found.
        result.addAll(getRepairMenus());
        result.addAll(getEnhanceMenus());
        result.addAll(getAnimeMenus());
        return result;
    }

    /**
     * Searches a freshly built list and returns the first entry whose type matches. Otherwise it
     * returns the first menu overall, type 7 from getRepairMenus, so the result is never null.
     */
    public static MenuEntity getMenuByType(int functionType) {
        List<MenuEntity> allMenus = getAllMenus();
        for (MenuEntity currentEntity : allMenus) {
            if (currentEntity.getFunctionType() == functionType) {
                return currentEntity;
            }
        }
        return allMenus.get(0);
    }

    /**
     * Each type listed gives one or two lines. Type 8 and any type not listed, such as 0, get the
     * two default lines. Type 9 has lines here but no entry in the menu lists.
     */
    public static List<String> getMenuDescriptions(int currentMenuType) {
        List<String> result = new ArrayList<>();
        switch (currentMenuType) {
            case 2:
                result.add("适用于过暗或者过亮图像。");
                result.add("调图像的对比度，使图像更加鲜明。");
                break;
            case 3:
                result.add("智能调节图片的色彩饱和度、亮度、对比度。");
                result.add("使图片内容细节更丰富、色彩更加逼真、提升图片的质量");
                break;
            case 4:
                result.add("适用于压缩后的模糊图像。");
                result.add("智能快速去噪，优化图像纹理细节，使画面更加自然清晰。");
                break;
            case 1:
                result.add("在尽量保持图像质量的条件下，将图像在长宽方向各放大两倍。");
                break;
            case 5:
                result.add("适用于浓雾天气下拍摄的图片。");
                result.add("对细节无法辨认的图像进行去雾处理，还原更清晰真实的图像。");
                break;
            case 6:
                result.add("适用于过度拉伸的图像。");
                result.add("自动识别、将拉伸图像内容恢复成正常比例。");
                break;
            case 7:
                result.add("适用于黑白颜色图像。");
                result.add("智能识别黑白图像内容并填充色彩，使黑白图像变得鲜活。");
                break;
            case 9:
                result.add("可将图像转化成卡通画、铅笔画、彩色铅笔、哥特油画、彩色糖块油画、呐喊油画、神奈川冲浪里油画、奇异油画、薰衣草油画等多种风格。");
                break;
            case 10:
                result.add("运用世界领先的图像处理技术。");
                result.add("定制千人千面的二次元动漫形象。也可生成戴口罩的趣味二次元动漫人像。");
                break;
            default:
                result.add("在图片中指定位置框定一个规则矩形，去掉不需要的遮挡物。");
                result.add("用背景内容填充，提高图像质量。");
                break;
        }
        return result;
    }


    /**
     * Added after the repair menus in getAllMenus; the entries keep the order 4, 2, 3, 1, 5 and
     * are not sorted by type.
     */
    public static List<MenuEntity> getEnhanceMenus() {
        List<MenuEntity> result = new ArrayList<>();
        result.add(new MenuEntity(4, R.string.title_definition_enhance, R.mipmap.icon_text_definition_enhance, "清晰度增强"));
        result.add(new MenuEntity(2, R.string.title_contrast_enhance, R.mipmap.icon_text_contrast_enhance, "对比度增强"));
        result.add(new MenuEntity(3, R.string.title_color_enhance, R.mipmap.icon_text_color_enhance, "色彩增强"));
        result.add(new MenuEntity(1, R.string.title_lossless_enlarge, R.mipmap.icon_text_lossless_enlarge, "无损放大"));
        result.add(new MenuEntity(5, R.string.title_defog_enhance, R.mipmap.icon_text_defog_enhance, "图像去雾"));
        return result;
    }


}
