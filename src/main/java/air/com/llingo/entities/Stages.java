/*
 * Divides the 105 lessons into stages, and each constant gives a lesson range, a stage number and
 * a sku string. Lookups go from a stage number or a sku to its constant.
 * calculateStageNumberForList maps a lesson id to the main stage that holds it and treats lessons
 * 1 to 5 as trial. STAGES_URL builds a per-stage download address from a content version.
 */
package air.com.llingo.entities;

import air.com.llingo.utils.FilesUtil;

import java.util.ArrayList;
import java.util.List;

public enum Stages {
    /**
     * Each constant declares its own fields in its constant body, so these values are reached only
     * through the overridden getters.
     */
    STAGE1 {
	int minLessonNumber = 1;
	int maxLessonNumber = 35;
	int stageNumber = 1;
	String skuName = "stage1";

	@Override
	public String getSkuName() {
	    return skuName;
	}

	@Override
	public int getMinLessonNumber() {
	    return minLessonNumber;
	}

	@Override
	public int getMaxLessonNumber() {
	    return maxLessonNumber;
	}

	@Override
	public int getStageNumber() {
	    return stageNumber;
	}
    },
    STAGE2 {
	int minLessonNumber = 36;
	int maxLessonNumber = 70;
	int stageNumber = 2;
	String skuName = "stage2";

	@Override
	public String getSkuName() {
	    return skuName;
	}

	@Override
	public int getMinLessonNumber() {
	    return minLessonNumber;
	}

	@Override
	public int getMaxLessonNumber() {
	    return maxLessonNumber;
	}

	@Override
	public int getStageNumber() {
	    return stageNumber;
	}
    },
    STAGE3 {
	int minLessonNumber = 71;
	int maxLessonNumber = 105;
	int stageNumber = 3;
	String skuName = "stage3";

	@Override
	public String getSkuName() {
	    return skuName;
	}

	@Override
	public int getMinLessonNumber() {
	    return minLessonNumber;
	}

	@Override
	public int getMaxLessonNumber() {
	    return maxLessonNumber;
	}

	@Override
	public int getStageNumber() {
	    return stageNumber;
	}
    },
    /**
     * STAGE123 covers lessons 1 to 105 with stage number 123, and FULL covers 1 to 70 with stage
     * number 12. Both overlap the three main stages.
     */
    STAGE123 {
	int minLessonNumber = 1;
	int maxLessonNumber = 105;
	int stageNumber = 123;
	String skuName = "stage123";

	@Override
	public int getStageNumber() {
	    return stageNumber;
	}

	@Override
	public String getSkuName() {
	    return skuName;
	}

	@Override
	public int getMinLessonNumber() {
	    return minLessonNumber;
	}

	@Override
	public int getMaxLessonNumber() {
	    return maxLessonNumber;
	}
    },
    FULL {
	int minLessonNumber = 1;
	int maxLessonNumber = 70;
	int stageNumber = 12;
	String skuName = "full";

	@Override
	public int getStageNumber() {
	    return stageNumber;
	}

	@Override
	public String getSkuName() {
	    return skuName;
	}

	@Override
	public int getMinLessonNumber() {
	    return minLessonNumber;
	}

	@Override
	public int getMaxLessonNumber() {
	    return maxLessonNumber;
	}
    };

    /**
     * STAGES_COUNT matches the five constants and MAIN_STAGES_COUNT matches the first three.
     * Neither is derived from values(), so adding a constant means updating both by hand.
     */
    public static int STAGES_COUNT = 5;
    public static int MAIN_STAGES_COUNT = 3;
    private final static int MIN_TRIAL_LESSON = 1;
    private final static int MAX_TRIAL_LESSON = 5;
    /**
     * Evaluated once when the enum class initializes. The %d is left unfilled here.
     */
    public static String STAGES_URL = "http://downloads.example/additional_lessons/mly_stage%d"
	    + FilesUtil.getContentVersion("mly") + ".zip";

    public abstract int getStageNumber();

    public abstract String getSkuName();

    public abstract int getMinLessonNumber();

    public abstract int getMaxLessonNumber();

    /**
     * Searches in declaration order and returns null when no constant has that number, for example
     * 4.
     */
    public static Stages get(int number) {
	for (Stages value : Stages.values()) {
	    if (value.getStageNumber() == number) {
		return value;
	    }
	}
	return null;
    }

    /**
     * Searches the same way by sku, so an unknown sku or null gives null.
     */
    public static Stages get(String sku) {
	for (Stages value : Stages.values()) {
	    if (value.getSkuName().equals(sku)) {
		return value;
	    }
	}
	return null;
    }

    /**
     * The list follows declaration order: stage1, stage2, stage3, stage123, full.
     */
    public static List<String> getListSkus() {
	List<String> listSkus = new ArrayList<String>();
	for (Stages value : Stages.values()) {
	    listSkus.add(value.getSkuName());
	}
	return listSkus;
    }

    /**
     * The checks run in order, so the trial range wins over STAGE1: lesson 3 gives 0, lesson 36
     * gives 2, and lesson 106 or 0 gives -1. Only STAGE1 to STAGE3 are tested, so 123 and 12 are
     * never returned.
     */
    public static int calculateStageNumberForList(int lessonId) {
	if (lessonId >= MIN_TRIAL_LESSON && lessonId <= MAX_TRIAL_LESSON) {
	    return 0;
	}
	if (lessonId >= STAGE1.getMinLessonNumber() && lessonId <= STAGE1.getMaxLessonNumber()) {
	    return STAGE1.getStageNumber();
	}
	if (lessonId >= STAGE2.getMinLessonNumber() && lessonId <= STAGE2.getMaxLessonNumber()) {
	    return STAGE2.getStageNumber();
	}
	if (lessonId >= STAGE3.getMinLessonNumber() && lessonId <= STAGE3.getMaxLessonNumber()) {
	    return STAGE3.getStageNumber();
	}
	return -1;
    }
}
