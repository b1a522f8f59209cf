package app.ui.activity.base;

/** The activity that shows the game: the agent shows its float window over it. */
public class GameActivity extends InAppActivity {
}
