/*
 * Level-complete screen. The constructor turns the finished level into a one-based number and sets
 * unlock flags at milestone levels. It pays up to three one-off rewards (finishing, beating the
 * time, beating the score), stores records, raises credits and runs every achievement check.
 * drawContent shows the run's score and time above three tick rows, and the keys either continue
 * to the next level or leave to a menu. Everything is read from the static state in Game, Stats
 * and GameData, so this must be built after the level's Stats are final.
 */
package dormerix.screens;

import dormerix.agent.AchievementTracker;
import dormerix.agent.Game;
import dormerix.agent.GameData;
import dormerix.agent.Stats;
import dormerix.graphics.Graphics;
import dormerix.main.GameState;
import dormerix.main.TextRenderer;
import dormerix.system.Layout;
import dormerix.system.MainMenuScreen;
import dormerix.ui.EventBus;

public final class ResultScreen extends EventBus{
	public ResultScreen() {
		framed = true;
		fullScreen = true;
		setTitle(GameState.gameTexts.getText(MainMenuScreen.language, "TID_RESULT_WIN"));

		// Worlds hold 15 levels: world 2, level 3 gives 15 + 2 = 17, then 18 after the increment.
		// The GameData calls below use levelNumber - 1, the zero-based index 17.
		int levelNumber = (Game.currentWorld - 1) * 15 + (Game.currentLevel - 1);
		levelNumber++;
		// Flags unlock at levels 2, 7, 12 and so on in steps of five, at flag index (levelNumber -
		// 2) / 5, e.g. level 17 sets flag 3.
		if(levelNumber == 2 && !GameData.unlockedFlags[0]) GameData.unlockedFlags[0] = true;
		if(levelNumber == 7 && !GameData.unlockedFlags[1]) GameData.unlockedFlags[1] = true;
		if(levelNumber == 12 && !GameData.unlockedFlags[2]) GameData.unlockedFlags[2] = true;
		if(levelNumber == 17 && !GameData.unlockedFlags[3]) GameData.unlockedFlags[3] = true;
		if(levelNumber == 22 && !GameData.unlockedFlags[4]) GameData.unlockedFlags[4] = true;
		if(levelNumber == 27 && !GameData.unlockedFlags[5]) GameData.unlockedFlags[5] = true;
		if(levelNumber == 32 && !GameData.unlockedFlags[6]) GameData.unlockedFlags[6] = true;
		if(levelNumber == 37 && !GameData.unlockedFlags[7]) GameData.unlockedFlags[7] = true;
		if(levelNumber == 42 && !GameData.unlockedFlags[8]) GameData.unlockedFlags[8] = true;
		// Previous records are read before any setter runs, so the comparisons below use the
		// values from before this run.
		int bestScore = GameData.getBestScore(levelNumber - 1);
		int targetScore = GameData.getTargetScore(levelNumber - 1);
		int bestTime = GameData.getBestTime(levelNumber - 1);
		int targetTime = GameData.getTargetTime(levelNumber - 1);
		// Slot 0 records that the level was beaten at all; the first win pays 1 money and later
		// wins pay nothing.
		if(GameData.getLevelSlot(levelNumber - 1, 0) == 0) {
			GameData.markLevelSlot(levelNumber - 1, 0, 1);
			GameData.addMoney(1);
		}

		// Slot 1 pays once when the time is strictly below both the stored best and the target,
		// e.g. 40 against best 45 and target 50, then unlocks achievement 22.
		if(Stats.time < bestTime && Stats.time < targetTime && GameData.getLevelSlot(levelNumber - 1, 1) == 0) {
			GameData.markLevelSlot(levelNumber - 1, 1, 1);
			GameData.addMoney(1);
			AchievementTracker.unlock(22);
		}

		// Called on every win; whether a worse time replaces the record is decided inside
		// GameData.
		GameData.setBestTime(levelNumber - 1, Stats.time);
		// Slot 2 mirrors the time check for scores, but ties count: a score equal to both best and
		// target still pays, then unlocks achievement 21.
		if(Stats.score >= bestScore && Stats.score >= targetScore && GameData.getLevelSlot(levelNumber - 1, 2) == 0) {
			GameData.markLevelSlot(levelNumber - 1, 2, 1);
			GameData.addMoney(1);
			AchievementTracker.unlock(21);
		}

		GameData.setBestScore(levelNumber - 1, Stats.score);
		GameData.addExperience(Stats.score);
		// bestScore is reused to hold the one-based level number again; credits are only ever
		// raised, e.g. credits of 10 after finishing level 18 become 18.
		bestScore = (Game.currentWorld - 1) * 15 + (Game.currentLevel - 1);
		bestScore++;
		if(GameData.getCredits() < bestScore) {
			GameData.setCredits(bestScore);
		}

		// These run after all records and slots are updated, so they see this run's results.
		AchievementTracker.checkLevelProgress();
		AchievementTracker.checkScoreRecords();
		AchievementTracker.checkTimeRecords();
		AchievementTracker.checkMedals();
		AchievementTracker.checkWorldProgress();
		AchievementTracker.checkTotals();

		setSoftKeys
		(
			Layout.leftIcon, Layout.leftIconPressed, 
			Layout.arrowIcon, Layout.arrowIconPressed
		);
		GameState.gameStateId = 3;
	}

	public final void layoutContent() {
		contentTop = 0;
		contentHeight = height;
	}

	public final void update(float delta) {
		super.update(delta);
	}

	public final void drawContent() {
		// The score and time block starts one and a half lines above a quarter of the screen
		// height; each value sits one line under its label, with two lines between the score and
		// the time label.
		int y = GameState.screenHeight / 4 - GameState.mainFont.getHeight() * 3 / 2;
		TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_YOUR_SCORE"), GameState.screenWidth / 2, y, 33, 0);
		y += GameState.mainFont.getHeight();
		TextRenderer.drawString(GameState.mainFont.formatText(Stats.score + ""), GameState.screenWidth / 2, y, 33, 0);
		y += GameState.mainFont.getHeight() << 1;
		TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_YOUR_TIME"), GameState.screenWidth / 2, y, 33, 0);
		y += GameState.mainFont.getHeight();
		TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(Stats.time) + ""), GameState.screenWidth / 2, y, 33, 0);
		y = GameState.screenHeight / 2;
		// Zero-based, equal to the levelNumber - 1 used by the constructor.
		int levelIndex = (Game.currentWorld - 1) * 15 + (Game.currentLevel - 1);
		int offsetY = Layout.tickIcon.getHeight() / 4;
		// Labels start one and a half tick widths from the left edge, leaving room for the tick
		// drawn at x 0.
		TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_MAP"), Layout.emptyTickIcon.getWidth() * 3 / 2, y + offsetY, 6, 0);
		if(GameData.getLevelSlot(levelIndex, 0) > 0)
		{
			Graphics.drawImage(Layout.tickIcon, 0, y + offsetY, 6);
		}
		else
		{
			Graphics.drawImage(Layout.emptyTickIcon, 0, y + offsetY, 6);
		}
		// Each row sits one and a half tick heights below the previous one.
		offsetY += Layout.tickIcon.getHeight() * 3 / 2;
		TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_TIME"), Layout.emptyTickIcon.getWidth() * 3 / 2, y + offsetY, 36, 0);
		// Once the time slot is earned, the row shows the stored best time; until then it shows
		// the target time to beat.
		if(GameData.getLevelSlot(levelIndex, 1) > 0) {
			TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(GameData.getBestTime(levelIndex))), GameState.screenWidth / 2, y + offsetY, 17, 0);
			Graphics.drawImage(Layout.tickIcon, 0, y + offsetY, 6);
		} else {
			TextRenderer.drawString(GameState.mainFont.formatText(TextRenderer.formatTime(GameData.getTargetTime(levelIndex))), GameState.screenWidth / 2, y + offsetY, 17, 0);
			Graphics.drawImage(Layout.emptyTickIcon, 0, y + offsetY, 6);
		}

		offsetY += Layout.tickIcon.getHeight() * 3 / 2;
		TextRenderer.drawString(GameState.gameTexts.getText(MainMenuScreen.language, "TID_BEAT_SCORE"), Layout.emptyTickIcon.getWidth() * 3 / 2, y + offsetY, 36, 0);
		// The same rule applies to score: the best score once earned, the target score until then.
		if(GameData.getLevelSlot(levelIndex, 2) > 0) {
			TextRenderer.drawString(GameState.mainFont.formatText( GameData.getBestScore(levelIndex) + ""), GameState.screenWidth / 2, y + offsetY, 17, 0);
			Graphics.drawImage(Layout.tickIcon, 0, y + offsetY, 6);
		} else {
			TextRenderer.drawString(GameState.mainFont.formatText(GameData.getTargetScore(levelIndex) + ""), GameState.screenWidth / 2, y + offsetY, 17, 0);
			Graphics.drawImage(Layout.emptyTickIcon, 0, y + offsetY, 6);
		}

	}

	public final boolean onBack() {

		// World 3, level 15 leaves to MainMenu and sets state id 3; any other level returns to the
		// current world's PlanetMenu.
		if (Game.currentWorld == 3 && Game.currentLevel == 15)
		{
			GameState.gameStateId = 3;
			EventBus.show(new MainMenu());
		}
		else
		{
			EventBus.show(new PlanetMenu(Game.currentWorld - 1));
		}
		GameState.playMusic();
		return true;
	}

	public final boolean onConfirm() {

		// Both branches advance with Game.nextLevel; after world 3, level 15, ResultWinScreen
		// follows instead of loading a level.
		if (Game.currentWorld == 3 && Game.currentLevel == 15)
		{
			Game.nextLevel();
			EventBus.show(new ResultWinScreen());
		}
		else
		{
			Game.nextLevel();
			EventBus.show(new LoadingScreen());
		}
		return true;
	}

	public final boolean onFire() {
		return onConfirm();
	}

}
